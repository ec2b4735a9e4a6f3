/*
 * Lists recovered media files, using each item's stored file type as the RecyclerView view type.
 * Images and videos get a thumbnail row, voice notes get a row with an audio player, and any other
 * type falls back to the thumbnail row. Binding fills in the name, the date and time, and a size
 * label taken from the file on disk, with the size in its own try so a failure there leaves the
 * rest of the row bound. Taps on image and video rows go to the abstract onClickImage and
 * onClickVideo, which the creating screen supplies; voice rows get no tap handler.
 */
package com.valdelia.wadmr.adapters;

import android.content.Context;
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
import com.valdelia.wadmr.utils.Constants;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import me.jagar.chatvoiceplayerlibrary.VoicePlayerView;

public abstract class DeletedMediaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<WAImage> mList;

    public DeletedMediaListAdapter(Context mContext, List<WAImage> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_single_image, parent, false);

        // viewType is the item's file type from getItemViewType, so the holder class follows
        // Constants.TYPE_IMAGE, TYPE_VIDEO and TYPE_VOICE.
        if (viewType == Constants.TYPE_IMAGE || viewType == Constants.TYPE_VIDEO) {
            View imageLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_single_image, parent, false);
            return new ImagesHolder(imageLayout);
        } else if (viewType == Constants.TYPE_VOICE) {
            View voiceNoteLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_single_voice_note, parent, false);
            return new VoiceNotesHolder(voiceNoteLayout);
        } else {
            // Other types reuse the thumbnail row, so they bind through the ImagesHolder branch,
            // and a tap on them shows the cannot-open notice.
            return new ImagesHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final WAImage image = mList.get(position);

        // Both instanceof checks run on their own; a holder matches exactly one of them.
        if (holder instanceof ImagesHolder) {
            final ImagesHolder imagesHolder = (ImagesHolder) holder;

            try {
                // Glide loads the file path off the UI thread and center-crops it into the
                // thumbnail; the date and time below are joined with one space.
                Glide.with(mContext).load(image.getPath()).centerCrop().into(imagesHolder.imageView);
                imagesHolder.textView.setText(image.getName());
                imagesHolder.textViewTime.setText(image.getDate() + " " + image.getTime());

                // The play icon is chosen from the path's extension, not from the stored file
                // type, and shows only for a video.
                imagesHolder.imageViewPlayIcon.setVisibility(View.GONE);
                if (Common.isVideoFile(image.getPath())) {
                    imagesHolder.imageViewPlayIcon.setVisibility(View.VISIBLE);
                } else if (Common.isImageFile(image.getPath())) {
                    imagesHolder.imageViewPlayIcon.setVisibility(View.GONE);
                }

                imagesHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (Common.isImageFile(image.getPath()) || Common.isVideoFile(image.getPath())) {

                        } else {
                            Toast.makeText(mContext, "This file cannot be opened !", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            try {
                // Read in its own try, so a failure leaves only the size unset while the rest of
                // the row stays bound.
                String size = Common.getFolderSizeLabel(new File(image.getPath()));
                imagesHolder.textViewSize.setText(size);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // A tap dispatches on the stored file type and replaces the listener above. Only
            // images and videos reach a callback; other types get the notice.
            imagesHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (image.getFileType() == Constants.TYPE_IMAGE) {
                        onClickImage(image);
                    } else if (image.getFileType() == Constants.TYPE_VIDEO) {
                        onClickVideo(image);
                    } else {
                        Toast.makeText(mContext, "This file cannot be opened !", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        if (holder instanceof VoiceNotesHolder) {
            final VoiceNotesHolder voiceNotesHolder = (VoiceNotesHolder) holder;
            // The player is pointed at the file path; name and time are set as in the thumbnail
            // row.
            voiceNotesHolder.voicePlayerView.setAudio(image.getPath());
            voiceNotesHolder.textView.setText(image.getName());
            voiceNotesHolder.textViewTime.setText(image.getDate() + " " + image.getTime());

            try {
                String size = Common.getFolderSizeLabel(new File(image.getPath()));
                voiceNotesHolder.textViewSize.setText(size);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the stored file type, which onCreateViewHolder receives as viewType; an item of
        // Constants.TYPE_VOICE, for example, gets a VoiceNotesHolder.
        return mList.get(position).getFileType();
    }

    /**
     * Row for images, videos and every other non-voice type; the play icon shows only for video
     * paths.
     */
    class ImagesHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view)
        ImageView imageView;

        @BindView(R.id.image_view_play_icon)
        ImageView imageViewPlayIcon;

        @BindView(R.id.text_view)
        TextView textView;

        @BindView(R.id.text_view_size)
        TextView textViewSize;

        @BindView(R.id.text_view_time)
        TextView textViewTime;

        public ImagesHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Row for voice notes; its player view plays the file at the item's path.
     */
    class VoiceNotesHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.voicePlayerView)
        VoicePlayerView voicePlayerView;

        @BindView(R.id.text_view)
        TextView textView;

        @BindView(R.id.text_view_size)
        TextView textViewSize;

        @BindView(R.id.text_view_time)
        TextView textViewTime;

        public VoiceNotesHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Called on a tap on a row whose stored type is Constants.TYPE_IMAGE; supplied by the creating
     * screen.
     */
    public abstract void onClickImage(WAImage mImage);

    /**
     * Same as onClickImage, for rows of Constants.TYPE_VIDEO.
     */
    public abstract void onClickVideo(WAImage mImage);

}
