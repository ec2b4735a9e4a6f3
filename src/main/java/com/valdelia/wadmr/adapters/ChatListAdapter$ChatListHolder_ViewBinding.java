/*
 * Looks up the name and time TextViews of a ChatListHolder by id in its item view and stores them
 * in the holder; unbind clears both fields and lets go of the holder.
 */
package com.valdelia.wadmr.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelia.wadmr.R;

public class ChatListAdapter$ChatListHolder_ViewBinding implements Unbinder {
  private ChatListAdapter.ChatListHolder target;

  public ChatListAdapter$ChatListHolder_ViewBinding(ChatListAdapter.ChatListHolder target,
      View source) {
    this.target = target;

    target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.text_view_time, "field 'textViewTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatListAdapter.ChatListHolder target = this.target;
    // A second unbind throws, since the target is cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewName = null;
    target.textViewTime = null;
  }
}
