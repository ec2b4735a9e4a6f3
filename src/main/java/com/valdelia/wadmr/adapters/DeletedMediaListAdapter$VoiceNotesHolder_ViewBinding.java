/*
 * Looks up the voice player, name, size and time views of a VoiceNotesHolder by id and stores them
 * in the holder; unbind sets all four back to null.
 */
package com.valdelia.wadmr.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelia.wadmr.R;

import me.jagar.chatvoiceplayerlibrary.VoicePlayerView;

public class DeletedMediaListAdapter$VoiceNotesHolder_ViewBinding implements Unbinder {
  private DeletedMediaListAdapter.VoiceNotesHolder target;

  public DeletedMediaListAdapter$VoiceNotesHolder_ViewBinding(DeletedMediaListAdapter.VoiceNotesHolder target,
      View source) {
    this.target = target;

    // The player view must be the chat voice player library's VoicePlayerView; any other view
    // under this id makes the lookup throw.
    target.voicePlayerView = Utils.findRequiredViewAsType(source, R.id.voicePlayerView, "field 'voicePlayerView'", VoicePlayerView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
    target.textViewSize = Utils.findRequiredViewAsType(source, R.id.text_view_size, "field 'textViewSize'", TextView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.text_view_time, "field 'textViewTime'", TextView.class);
  }

  @Override
  public void unbind() {
    DeletedMediaListAdapter.VoiceNotesHolder target = this.target;
    // A second unbind throws, because target is cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voicePlayerView = null;
    target.textView = null;
    target.textViewSize = null;
    target.textViewTime = null;
  }
}
