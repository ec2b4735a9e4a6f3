/*
 * Shows media files that have a record in the app database and still exist in the app's internal
 * images directory, as a list the user can tap to open. onCreateView binds the views, sets up the
 * recycler view through the base class and starts FetchDeletedMedia. That task shows the progress
 * bar and reads every image record from the DAO off the main thread. It keeps only the records
 * whose file is found by name in the internal directory. Back on the main thread it hides the
 * progress bar and passes a non-empty result to setRecyclerViewAdapter, which reverses it and
 * installs an adapter whose taps open the image viewer or the video player.
 */
package com.valdelia.wadmr.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelia.wadmr.BaseFragment;
import com.valdelia.wadmr.R;
import com.valdelia.wadmr.adapters.DeletedMediaListAdapter;
import com.valdelia.wadmr.database.DatabaseClient;
import com.valdelia.wadmr.models.WAImage;
import com.valdelia.wadmr.screens.StatusImageViewActivity;
import com.valdelia.wadmr.screens.StatusVideoPlayerActivity;
import com.valdelia.wadmr.utils.Common;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
     RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.text_view_message)
    TextView textViewMessage;
    /**
     * Set to the host activity in onCreateView and null before that; the helpers and the
     * background task all read it.
     */
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media, container, false);
        // Binding has to come first: it fills the @BindView fields, and initRecyclerView would
        // otherwise get a null recyclerView.
        ButterKnife.bind(this, view);
        mContext = getActivity();
        initRecyclerView(recyclerView, mContext);

        // Started only after the views and mContext are set, because the task's callbacks use
        // progressBar and mContext.
        new FetchDeletedMedia().execute();
        return view;
    }


    /**
     * For each record, looks for a file of the same name in the internal directory and drops
     * records whose file is gone. The new objects carry only path and modified time, not name or
     * type. Null input gives an empty list. Example: records "a.jpg" and "b.jpg" with only a.jpg
     * on disk give one entry.
     */
    public List<WAImage> getImagesFromInternalStorage(List<WAImage> waImages) {
        File directory = Common.getInternalImagesDirectory(mContext);
        List<WAImage> list = new ArrayList<>();
        if (waImages != null) {
            for (WAImage image : waImages) {
                File imageFile = new File(directory + "/" + image.getName());
                if (imageFile.exists()) {
                    WAImage waImage = new WAImage();
                    waImage.setPath(imageFile.getAbsolutePath());
                    waImage.setCreatedAt(imageFile.lastModified());
                    list.add(waImage);
                }
            }
        }
        return list;
    }

    /**
     * Takes every entry of the internal directory with no filter by name or kind. listFiles
     * returns null when the path is not a readable directory, which yields an empty list.
     */
    public List<WAImage> getImagesFromInternalStorage() {
        File directory = Common.getInternalImagesDirectory(mContext);
        List<WAImage> list = new ArrayList<>();
        File[] files = directory.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                WAImage image = new WAImage();
                image.setPath(files[i].getAbsolutePath());
                image.setCreatedAt(files[i].lastModified());
                list.add(image);
                System.out.println("Internal Storage File Name " + files[i].getName());
            }
        }
        return list;
    }

    /**
     * Returns the entries of the "WARDM" folder on external storage in the order listFiles gives
     * them. A missing folder yields an empty list.
     */
    public List<File> getAllImages() {
        List<File> listFile = new ArrayList<>();
        String path = Environment.getExternalStorageDirectory().toString() + "/WARDM";
        Log.d("Files", "Path: " + path);
        File directory = new File(path);
        File[] files = directory.listFiles();
        if (files != null) {
            Log.d("Files", "Size: " + files.length);
            for (int i = 0; i < files.length; i++) {
                Log.d("Files", "FileName:" + files[i].getName());
                listFile.add(files[i]);
            }
        }
        return listFile;
    }

    /**
     * The list must be non-null. An empty list leaves the message's visibility as it was, since
     * the message is only ever hidden here.
     */
    public void setRecyclerViewAdapter(List<WAImage> listImages) {
        if (listImages.size() > 0) {
            textViewMessage.setVisibility(View.GONE);
        }
        // Reverses the caller's list in place, so the last record the DAO returned is shown first.
        Collections.reverse(listImages);
        DeletedMediaListAdapter adapter = new DeletedMediaListAdapter(mContext, listImages) {
            @Override
            public void onClickImage(WAImage image) {
                // Image taps send Type "DeletedMedia", while video taps send Type "Downloaded".
                // Both use request code 2.
                startActivityForResult(new Intent(mContext, StatusImageViewActivity.class)
                        .putExtra("ImagePath", image.getPath())
                        .putExtra("Type", "DeletedMedia"), 2);
            }

            @Override
            public void onClickVideo(WAImage image) {
                startActivityForResult(new Intent(mContext, StatusVideoPlayerActivity.class)
                        .putExtra("VideoUrl", image.getPath())
                        .putExtra("Type", "Downloaded"), 2);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    public class FetchDeletedMedia extends AsyncTask<Void, Void, List<WAImage>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // An exception from the visibility change is printed and swallowed so the task still
            // runs.
            try {
                progressBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected List<WAImage> doInBackground(Void... voids) {
            List<WAImage> listImages = new ArrayList<>();
            try {
                List<WAImage> deletedImages = DatabaseClient.getInstance(mContext).getAppDatabase().getDAO().getAllImages();

                getImagesFromInternalStorage();
                File internalImagesFile = Common.getInternalImagesDirectory(mContext);
                if (deletedImages != null) {

                    for (WAImage image : deletedImages) {
                        // The file is found by name alone under the internal directory, so any
                        // path stored in the record plays no part.
                        File f = new File(internalImagesFile, image.getName());
                        if (f.exists()) {
                            WAImage storedImage = new WAImage();
                            storedImage.setName(f.getName());
                            storedImage.setPath(f.getAbsolutePath());
                            storedImage.setCreatedAt(f.lastModified());
                            // Besides the name used for the lookup, the file type is the only
                            // value taken from the database record.
                            storedImage.setFileType(image.getFileType());
                            listImages.add(storedImage);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return listImages;
        }

        @Override
        protected void onPostExecute(List<WAImage> listFiles) {
            super.onPostExecute(listFiles);
            try {
                progressBar.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // An empty result sets no adapter and leaves the message untouched.
                if (listFiles != null && listFiles.size() > 0) {
                    setRecyclerViewAdapter(listFiles);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}
