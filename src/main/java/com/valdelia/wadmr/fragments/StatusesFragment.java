/*
 * Shows two sets of files. Statuses found in a fixed hidden folder on external storage go in a
 * horizontal list. Files in the app's status download destination go in a three-column grid whose
 * items can be deleted. The first set is read on the main thread in onCreateView. The second is
 * reloaded by a background task on every onResume, so files added or removed elsewhere appear on
 * return. Each adapter subclass turns taps into the image viewer or video player, with extras
 * telling them where the file came from. Both folder readers skip ".nomedia".
 */
package com.valdelia.wadmr.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelia.wadmr.BaseFragment;
import com.valdelia.wadmr.R;
import com.valdelia.wadmr.adapters.WAStatusListAdapter;
import com.valdelia.wadmr.screens.StatusImageViewActivity;
import com.valdelia.wadmr.screens.StatusVideoPlayerActivity;
import com.valdelia.wadmr.utils.Common;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatusesFragment extends BaseFragment {
    private Context mContext;
    @BindView(R.id.banner_container)
    LinearLayout bannerContainer;
    @BindView(R.id.status_recycler_view)
    RecyclerView statusRecyclerView;
    @BindView(R.id.downloaded_status_recycler_view)
    RecyclerView downloadedStatusRecyclerView;
    @BindView(R.id.text_view_message)
    TextView textViewMessage;
    @BindView(R.id.text_view_b_message)
    TextView textViewBMessage;
    /**
     * Kept in a field so the delete callback can notify it. Each reload replaces it.
     */
    private WAStatusListAdapter mDStatusListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_statuses, container, false);
        ButterKnife.bind(this, rootView);
        mContext = getActivity();

        // Layout managers are set before any adapter, since a RecyclerView without one lays out no
        // items.
        initRecyclerViews();

        // Lists the directory on the main thread while the view is created.
        List<File> files = getAllStatuses();

        if (files != null && files.size() != 0) {
            textViewMessage.setVisibility(View.GONE);
            setRecyclerViewAdapter(files, "Statuses");
        } else {
            textViewMessage.setVisibility(View.VISIBLE);
        }


        return rootView;
    }


    public void initRecyclerViews() {
        // With reverseLayout true, item 0 sits at the end edge of the horizontal list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, true);
        statusRecyclerView.setLayoutManager(linearLayoutManager);

        // Three columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        downloadedStatusRecyclerView.setLayoutManager(gridLayoutManager);
    }

    public void setRecyclerViewAdapter(List<File> files, String type) {
        WAStatusListAdapter mStatusListAdapter = new WAStatusListAdapter(mContext, files, type) {
            @Override
            public void onClickVideo(File listFile) {
                startActivityForResult(new Intent(mContext, StatusVideoPlayerActivity.class)
                        .putExtra("VideoUrl", listFile.getAbsolutePath())
                        .putExtra("Type", "Statuses"), 2);
            }

            @Override
            public void onClickImage(File listFile) {
                startActivityForResult(new Intent(mContext, StatusImageViewActivity.class)
                        .putExtra("ImagePath", listFile.getAbsolutePath())
                        .putExtra("Type", "Statuses"), 2);
            }

            @Override
            public void onClickDelete(File file) {
            }
        };
        statusRecyclerView.setAdapter(mStatusListAdapter);
    }

    /**
     * files is final so the delete callback can remove entries from the same list object that was
     * given to the adapter.
     */
    public void setDStatusRecyclerViewAdapter(final List<File> files, String type) {
        mDStatusListAdapter = new WAStatusListAdapter(mContext, files, type) {
            @Override
            public void onClickDelete(File file) {
                if (file.exists()) {
                    try {
                        file.delete();
                        files.remove(file);
                        // The whole list is redrawn, and the empty message comes back when the
                        // last item goes.
                        mDStatusListAdapter.notifyDataSetChanged();
                        if (files.isEmpty()) {
                            textViewBMessage.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onClickImage(File listFile) {
                // Image taps send a boolean "Downloaded" extra, while video taps send Type
                // "Downloaded".
                startActivityForResult(new Intent(mContext, StatusImageViewActivity.class)
                        .putExtra("ImagePath", listFile.getAbsolutePath())
                        .putExtra("Downloaded", true), 2);

            }

            @Override
            public void onClickVideo(File listFile) {
                startActivityForResult(new Intent(mContext, StatusVideoPlayerActivity.class)
                        .putExtra("VideoUrl", listFile.getAbsolutePath())
                        .putExtra("Type", "Downloaded"), 2);
            }

        };
        downloadedStatusRecyclerView.setAdapter(mDStatusListAdapter);
    }

    /**
     * A missing or unreadable folder makes listFiles return null, giving an empty list. Otherwise
     * the order is whatever listFiles gives.
     */
    public List<File> getAllStatuses() {
        List<File> listFile = new ArrayList<>();
        String path = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses";
        Log.d("Files", "Path: " + path);
        File directory = new File(path);
        File[] files = directory.listFiles();

        if (files != null) {
            Log.d("Files", "Size: " + files.length);
            for (int i = 0; i < files.length; i++) {
                Log.d("Files", "FileName:" + files[i].getName());
                // TextUtils.equals compares null-safely, so only the exact name ".nomedia" is left
                // out.
                if (!TextUtils.equals(files[i].getName(), ".nomedia")) {
                    listFile.add(files[i]);
                }
            }
        }

        return listFile;
    }

    /**
     * Reads the folder named by Common.getStatusDestination. It always returns a list, empty when
     * the folder can't be listed.
     */
    public List<File> getAllDownloadedStatuses() {
        List<File> listFile = new ArrayList<>();
        String path = Common.getStatusDestination();
        Log.d("Files", "Path: " + path);
        File directory = new File(path);
        File[] files = directory.listFiles();
        if (files != null) {
            Log.d("Files", "Size: " + files.length);
            for (int i = 0; i < files.length; i++) {
                Log.d("Files", "FileName:" + files[i].getName());
                if (!TextUtils.equals(files[i].getName(), ".nomedia")) {
                    listFile.add(files[i]);
                }
            }
        }

        return listFile;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Runs on every resume, including the first, so the downloaded grid fills only after
            // the view has been created.
            new RetrieveDownloadedStatuses().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class RetrieveDownloadedStatuses extends AsyncTask<Void, Void, List<File>> {

        @Override
        protected List<File> doInBackground(Void... voids) {
            return getAllDownloadedStatuses();
        }

        @Override
        protected void onPostExecute(List<File> files) {
            super.onPostExecute(files);
            if (files != null && files.size() > 0) {
                textViewBMessage.setVisibility(View.GONE);
                // Reverses in place the order listFiles gave.
                Collections.reverse(files);
                setDStatusRecyclerViewAdapter(files, "Downloaded");
            } else {
                // An empty result drops the adapter set before, so no removed file stays shown
                // beside the message.
                downloadedStatusRecyclerView.setAdapter(null);
                textViewBMessage.setVisibility(View.VISIBLE);
            }

        }
    }
}
