/*
 * Fragment counterpart of BaseActivity's list helper: initRecyclerView gives the list a vertical,
 * non-reversed LinearLayoutManager built on the given context.
 */
package com.valdelia.wadmr;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class BaseFragment extends Fragment {

    public void initRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }
}
