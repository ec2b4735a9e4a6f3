/*
 * Looks up the thumbnail, play icon, name, size and time views of an ImagesHolder by id in the row
 * view and stores them in the holder; unbind clears all five fields and lets go of the holder.
 */
package com.valdelia.wadmr.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelia.wadmr.R;

public class DeletedMediaListAdapter$ImagesHolder_ViewBinding implements Unbinder {
  private DeletedMediaListAdapter.ImagesHolder target;

  public DeletedMediaListAdapter$ImagesHolder_ViewBinding(DeletedMediaListAdapter.ImagesHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type, so
    // every row layout handed to ImagesHolder must contain all five ids.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.imageViewPlayIcon = Utils.findRequiredViewAsType(source, R.id.image_view_play_icon, "field 'imageViewPlayIcon'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
    target.textViewSize = Utils.findRequiredViewAsType(source, R.id.text_view_size, "field 'textViewSize'", TextView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.text_view_time, "field 'textViewTime'", TextView.class);
  }

  @Override
  public void unbind() {
    DeletedMediaListAdapter.ImagesHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.imageViewPlayIcon = null;
    target.textView = null;
    target.textViewSize = null;
    target.textViewTime = null;
  }
}
