/*
 * Connects the five view fields of an image-list item holder to views found by id in the item
 * layout, and clears them again on unbind. All lookups happen in the constructor, so a layout that
 * lacks any of these ids fails when the holder is built. unbind may run only once: a second call
 * finds no target and throws.
 */
package com.valdelia.wadmr.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelia.wadmr.R;

public class ImagesListAdapter$MediaListHolder_ViewBinding implements Unbinder {
  private ImagesListAdapter.MediaListHolder target;

  public ImagesListAdapter$MediaListHolder_ViewBinding(ImagesListAdapter.MediaListHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.imageViewPlayIcon = Utils.findRequiredViewAsType(source, R.id.image_view_play_icon, "field 'imageViewPlayIcon'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.text_view_time, "field 'textViewTime'", TextView.class);
    target.textViewSize = Utils.findRequiredViewAsType(source, R.id.text_view_size, "field 'textViewSize'", TextView.class);
  }

  @Override
  public void unbind() {
    ImagesListAdapter.MediaListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.imageView = null;
    target.imageViewPlayIcon = null;
    target.textView = null;
    target.textViewTime = null;
    target.textViewSize = null;
  }
}
