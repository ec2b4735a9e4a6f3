/*
 * Lists status files as thumbnails, picking an image or video holder for each file from its path.
 * Taps, and for images a delete offered in a context menu, go to abstract methods that a subclass
 * fills in. getItemViewType classifies each file, and onCreateViewHolder picks a layout from that
 * type and from the mode string given at construction. onBindViewHolder fills the name label,
 * loads a centre-cropped Glide thumbnail and sets the tap listener. The file list is held by
 * reference and read by position on every bind and click.
 */
package com.valdelia.wadmr.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelia.wadmr.R;
import com.valdelia.wadmr.utils.Common;
import com.valdelia.wadmr.utils.Constants;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public abstract class WAStatusListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;


    private List<File> mFiles;

    /**
     * The vertical layouts are used when this equals "Downloaded". The two-argument constructor
     * leaves it null, which makes TextUtils.equals false and picks the other layouts.
     */
    private String mType;

    public WAStatusListAdapter(Context mContext, List<File> mFiles) {
        this.mContext = mContext;
        this.mFiles = mFiles;
    }

    public WAStatusListAdapter(Context mContext, List<File> mFiles, String mType) {
        this.mContext = mContext;
        this.mFiles = mFiles;

        this.mType = mType;
    }

    class ImageStatusListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view)
        ImageView imageView;
        @BindView(R.id.text_view_name)
        TextView textViewName;


        public ImageStatusListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                    // The delete action runs in the menu item's own listener, which looks up the
                    // file by the holder's adapter position at click time.
                    contextMenu.add(Menu.NONE, 1, Menu.NONE, "Delete").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {


                            onClickDelete(mFiles.get(getAdapterPosition()));
                            return true;
                        }
                    });
                }
            });
        }
    }

    /**
     * Called with the tapped file when its row uses an image holder, which includes files of
     * unrecognised type.
     */
    public abstract void onClickImage(File file);

    /**
     * Called from the image holder's context menu with the file at that holder's current position.
     */
    public abstract void onClickDelete(File media);

    public abstract void onClickVideo(File file);


    class VideoStatusListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view)
        ImageView imageView;
        @BindView(R.id.text_view_name)
        TextView textViewName;

        /**
         * Unlike the image holder, no context menu is registered here, so video rows offer no
         * delete.
         */
        public VideoStatusListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);


        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Used only for view types other than IMAGE and VIDEO; getItemViewType never returns those.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_single_image_status_view, parent, false);

        // The view types are Constants.IMAGE and Constants.VIDEO, matching getItemViewType.
        if (viewType == Constants.IMAGE) {
            View statusView;

            // For example, an adapter built with type "Downloaded" inflates
            // layout_single_image_status_view_vertical. One built with any other type, or none,
            // inflates layout_single_image_status_view.
            if (TextUtils.equals(mType, "Downloaded")) {
                statusView = LayoutInflater.from(mContext).inflate(R.layout.layout_single_image_status_view_vertical, parent, false);

            } else {
                statusView = LayoutInflater.from(mContext).inflate(R.layout.layout_single_image_status_view, parent, false);

            }
            return new ImageStatusListHolder(statusView);
        } else if (viewType == Constants.VIDEO) {
            View statusView;

            if (TextUtils.equals(mType, "Downloaded")) {
                statusView = LayoutInflater.from(mContext).inflate(R.layout.layout_single_video_status_view_vertical, parent, false);

            } else {
                statusView = LayoutInflater.from(mContext).inflate(R.layout.layout_single_video_status_view, parent, false);

            }
            return new VideoStatusListHolder(statusView);
        } else {
            return new ImageStatusListHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final File file = mFiles.get(position);

        // The holder class decides what gets bound, so an unrecognised file in an image holder is
        // labelled "Image:" and its tap goes to onClickImage.
        if (holder instanceof ImageStatusListHolder) {
            ImageStatusListHolder imageHolder = (ImageStatusListHolder) holder;
            imageHolder.textViewName.setText("Image: " + file.getName());
            Glide.with(mContext).
                    load(file.getAbsoluteFile())
                    .centerCrop()
                    .into(imageHolder.imageView);

            // The listener is replaced on every bind and captures this file, so a recycled holder
            // opens the file it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickImage(file);
                }
            });
        }
        // This is not an else-if, but the two holder types are unrelated classes, so at most one
        // branch runs.
        if (holder instanceof VideoStatusListHolder) {
            VideoStatusListHolder videoHolder = (VideoStatusListHolder) holder;
            videoHolder.textViewName.setText("Video: " + file.getName());
            Glide.with(mContext).
                    load(file.getAbsoluteFile())
                    .centerCrop()
                    .into(videoHolder.imageView);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onClickVideo(file);
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        return mFiles.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Files that are neither image nor video fall back to IMAGE and are shown and opened as
        // images.
        if (Common.isImageFile(mFiles.get(position).getAbsolutePath())) {
            return Constants.IMAGE;
        } else if (Common.isVideoFile(mFiles.get(position).getAbsolutePath())) {
            return Constants.VIDEO;
        }
        return Constants.IMAGE;
    }


}
