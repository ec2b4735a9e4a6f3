/*
 * Binds the thumbnail image view and name text view of an image status holder by id, and nulls
 * both on unbind. Construction fails if the layout lacks either id, so every layout the adapter
 * inflates for images must contain both. A second unbind throws because the target is already
 * cleared.
 */
package com.valdelia.wadmr.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelia.wadmr.R;

public class WAStatusListAdapter$ImageStatusListHolder_ViewBinding implements Unbinder {
  private WAStatusListAdapter.ImageStatusListHolder target;

  public WAStatusListAdapter$ImageStatusListHolder_ViewBinding(WAStatusListAdapter.ImageStatusListHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
  }

  @Override
  public void unbind() {
    WAStatusListAdapter.ImageStatusListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textViewName = null;
  }
}
