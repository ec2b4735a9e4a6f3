/*
 * Lists media the chat app deleted whose backup copy still exists. A background thread reads the
 * rows flagged deleted, newest first, keeps those whose copy is still on disk and hands them to
 * the UI thread for the adapter. A tap opens an image or video viewer with the copy's path as an
 * extra.
 */
package com.valdelia.wadmr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelia.wadmr.adapters.ImagesListAdapter;
import com.valdelia.wadmr.database.DatabaseClient;
import com.valdelia.wadmr.models.WAImage;
import com.valdelia.wadmr.screens.StatusImageViewActivity;
import com.valdelia.wadmr.screens.StatusVideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Media deleted from the chat app whose backed-up copy still exists, under date subheaders.
 */
public class ImagesListActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_list);
        ButterKnife.bind(this);
        mContext = this;
        initRecyclerView(recyclerView, mContext);

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<WAImage> images = new ArrayList<>();
                // getAllDeletedImages(true) returns only rows marked deleted, ordered by createdAt
                // descending, so the newest comes first.
                for (WAImage image : DatabaseClient.getInstance(mContext).getAppDatabase().getDAO().getAllDeletedImages(true)) {
                    // Rows whose copy is gone from disk are left out of the list but stay in the
                    // database.
                    if (new File(image.getPath()).exists()) {
                        images.add(image);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setRecyclerViewAdapter(images);
                    }
                });
            }
        });
        // shutdown frees the thread after its single query; the query must stay off the main
        // thread because of Room.
        executor.shutdown();
    }

    public void setRecyclerViewAdapter(List<WAImage> images) {
        recyclerView.setAdapter(new ImagesListAdapter(mContext, images) {
            @Override
            public void onClickImage(WAImage media) {
                // Both viewers get the path of the backup copy, not of the original, and the image
                // and video viewers are given different Type strings.
                startActivity(new Intent(mContext, StatusImageViewActivity.class)
                        .putExtra("ImagePath", media.getPath())
                        .putExtra("Type", "DeletedMedia"));
            }

            @Override
            public void onClickVideo(WAImage media) {
                startActivity(new Intent(mContext, StatusVideoPlayerActivity.class)
                        .putExtra("VideoUrl", media.getPath())
                        .putExtra("Type", "Downloaded"));
            }
        });
    }
}
