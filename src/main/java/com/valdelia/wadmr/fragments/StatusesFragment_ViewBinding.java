/*
 * Connects StatusesFragment's five view fields to the views with matching ids under a given root,
 * and clears them again. The constructor looks up each id under source and assigns it to the
 * fragment's field, so the lookups need the fragment_statuses views to be present. unbind sets
 * every field back to null and may run only once per binding.
 */
package com.valdelia.wadmr.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelia.wadmr.R;

public class StatusesFragment_ViewBinding implements Unbinder {
  private StatusesFragment target;

  public StatusesFragment_ViewBinding(StatusesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the requested type. The
    // quoted field name is used in that error message.
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", LinearLayout.class);
    target.statusRecyclerView = Utils.findRequiredViewAsType(source, R.id.status_recycler_view, "field 'statusRecyclerView'", RecyclerView.class);
    // The two recycler views have separate ids, so the status list and the downloaded grid each
    // bind to their own view.
    target.downloadedStatusRecyclerView = Utils.findRequiredViewAsType(source, R.id.downloaded_status_recycler_view, "field 'downloadedStatusRecyclerView'", RecyclerView.class);
    target.textViewMessage = Utils.findRequiredViewAsType(source, R.id.text_view_message, "field 'textViewMessage'", TextView.class);
    target.textViewBMessage = Utils.findRequiredViewAsType(source, R.id.text_view_b_message, "field 'textViewBMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    StatusesFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerContainer = null;
    target.statusRecyclerView = null;
    target.downloadedStatusRecyclerView = null;
    target.textViewMessage = null;
    target.textViewBMessage = null;
  }
}
