/*
 * Shows media entries in dated sections and leaves what a tap does to subclasses, through
 * onClickImage and onClickVideo. The sectioned base class asks onPlaceSubheaderBetweenItems where
 * to break, then creates and binds subheader and item holders. Binding an item loads a
 * centre-cropped Glide thumbnail, fills in name, time and size, and sets the play icon. The list
 * is kept by reference and read by item position. A subheader appears only between adjacent
 * entries whose dates differ, so entries with the same date form one section only when they sit
 * next to each other.
 */
package com.valdelia.wadmr.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelia.wadmr.R;
import com.valdelia.wadmr.models.WAImage;
import com.valdelia.wadmr.utils.Common;
import com.bumptech.glide.Glide;
import com.zhukic.sectionedrecyclerview.SectionedRecyclerAdapter;

import java.io.File;
import java.util.List;

public abstract class ImagesListAdapter extends SectionedRecyclerAdapter<ImagesListAdapter.SubHeaderHolder, ImagesListAdapter.MediaListHolder> {


    private Context mContext;


    private List<WAImage> mList;

    public ImagesListAdapter(Context mContext, List<WAImage> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    class MediaListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view)
        ImageView imageView;
        @BindView(R.id.image_view_play_icon)
        ImageView imageViewPlayIcon;


        @BindView(R.id.text_view)
        TextView textView;

        @BindView(R.id.text_view_time)
        TextView textViewTime;


        @BindView(R.id.text_view_size)
        TextView textViewSize;


        public MediaListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // onBindItemViewHolder sets its own click listener on this same view, which replaces
            // this one each time the holder is bound.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WAImage media = mList.get(getAdapterPosition());

                    if (Common.isImageFile(media.getPath())) {
                        onClickImage(media);
                    } else if (Common.isVideoFile(media.getPath())) {
                        onClickVideo(media);
                    } else {
                        Toast.makeText(mContext, "This file cannot be opened !", Toast.LENGTH_SHORT).show();


                    }

                }
            });
        }
    }

    class SubHeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view_name)
        TextView textViewName;

        public SubHeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


    /**
     * Called when a tapped entry's path is recognised as an image; the subclass decides how to
     * open it.
     */
    public abstract void onClickImage(WAImage media);


    public abstract void onClickVideo(WAImage media);
    


    @Override
    public boolean onPlaceSubheaderBetweenItems(int position, int nextPosition) {

        // TextUtils.equals counts two null dates as equal, so neighbours that both lack a date
        // stay in one section. For example, dates A, A, B give one break, between the second and
        // third entries.
        return !TextUtils.equals(mList.get(position).getDate(), mList.get(nextPosition).getDate());
    }

    @Override
    public SubHeaderHolder onCreateSubheaderViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_subheader, viewGroup, false);
        return new SubHeaderHolder(view);
    }

    @Override
    public MediaListHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_single_image, viewGroup, false);
        return new MediaListHolder(view);
    }

    @Override
    public void onBindSubheaderViewHolder(SubHeaderHolder subheaderHolder, int nextItemPosition) {
        // The subheader takes its text from the date of the first item after it.
        subheaderHolder.textViewName.setText(mList.get(nextItemPosition).getDate());
    }

    @Override
    public void onBindItemViewHolder(MediaListHolder itemViewHolder, int itemPosition) {
        final WAImage media = mList.get(itemPosition);

        // Errors while loading or filling the row are printed and swallowed, so one bad entry
        // leaves its row partly filled instead of failing the whole list.
        try {
            Glide.with(mContext).
                    load(media.getPath())
                    .centerCrop()
                    .into(itemViewHolder.imageView);

            itemViewHolder.textView.setText(media.getName());
            itemViewHolder.textViewTime.setText(media.getTime());


            // The play icon is hidden first, so a recycled holder shows it only for a video.
            itemViewHolder.imageViewPlayIcon.setVisibility(View.GONE);
            if (Common.isVideoFile(media.getPath())) {
                itemViewHolder.imageViewPlayIcon.setVisibility(View.VISIBLE);
            } else if (Common.isImageFile(media.getPath())) {
                itemViewHolder.imageViewPlayIcon.setVisibility(View.GONE);
            } else if (Common.isVoiceNote(media.getPath())) {
                // A voice note keeps the play icon hidden and shows a fixed label in place of its
                // name.
                itemViewHolder.textView.setText("Voice Note");
            }

            // The listener captures this row's entry, so a tap opens the media bound here instead
            // of looking it up by position.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Common.isImageFile(media.getPath())) {
                        onClickImage(media);
                    } else if (Common.isVideoFile(media.getPath())) {
                        onClickVideo(media);
                    } else {
                        Toast.makeText(mContext, "This file cannot be opened !", Toast.LENGTH_SHORT).show();


                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The size label has its own try block, so it is still attempted when the thumbnail or
        // text step above failed.
        try {
            String size = Common.getFolderSizeLabel(new File(media.getPath()));
            itemViewHolder.textViewSize.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // Returns the number of media entries only; subheaders are not counted here.
        return mList.size();
    }
}
