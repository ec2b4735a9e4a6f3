/*
 * Looks up the date TextView of a SubHeaderViewHolder by id and stores it in the holder; unbind
 * clears it again.
 */
package com.valdelia.wadmr.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelia.wadmr.R;

public class ChatListAdapter$SubHeaderViewHolder_ViewBinding implements Unbinder {
  private ChatListAdapter.SubHeaderViewHolder target;

  public ChatListAdapter$SubHeaderViewHolder_ViewBinding(ChatListAdapter.SubHeaderViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view isn't a TextView, naming the
    // field in its message.
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.text_view_date, "field 'textViewDate'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatListAdapter.SubHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewDate = null;
  }
}
