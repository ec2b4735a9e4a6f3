/*
 * Sets and clears the activity's recyclerView field for ButterKnife.bind. Construction looks the
 * view up under a root view, and unbind nulls the field.
 */
package com.valdelia.wadmr;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the list of ChatsListActivity; a missing recycler_view makes construction throw.
 */
public class ChatsListActivity_ViewBinding implements Unbinder {
  private ChatsListActivity target;

  @UiThread
  public ChatsListActivity_ViewBinding(ChatsListActivity target) {
    // The one-argument form searches the window's decor view, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatsListActivity_ViewBinding(ChatsListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatsListActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
