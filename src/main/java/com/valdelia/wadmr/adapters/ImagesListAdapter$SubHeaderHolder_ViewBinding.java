/*
 * Looks up the single name text view of a section subheader holder by id and sets it on the
 * holder; unbind nulls it and throws if called again once the target is cleared.
 */
package com.valdelia.wadmr.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelia.wadmr.R;

public class ImagesListAdapter$SubHeaderHolder_ViewBinding implements Unbinder {
  private ImagesListAdapter.SubHeaderHolder target;

  public ImagesListAdapter$SubHeaderHolder_ViewBinding(ImagesListAdapter.SubHeaderHolder target,
      View source) {
    this.target = target;

    target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
  }

  @Override
  public void unbind() {
    ImagesListAdapter.SubHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewName = null;
  }
}
