/*
 * Looks up the name, message and time TextViews of a ContactsListHolder by id in the row view and
 * stores them in its fields; unbind sets all three back to null and lets go of the holder.
 */
package com.valdelia.wadmr.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdelia.wadmr.R;

public class ContactsListAdapter$ContactsListHolder_ViewBinding implements Unbinder {
  private ContactsListAdapter.ContactsListHolder target;

  public ContactsListAdapter$ContactsListHolder_ViewBinding(ContactsListAdapter.ContactsListHolder target,
      View source) {
    this.target = target;

    target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'textViewName'", TextView.class);
    target.textViewMessage = Utils.findRequiredViewAsType(source, R.id.text_view_message, "field 'textViewMessage'", TextView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.text_view_time, "field 'textViewTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactsListAdapter.ContactsListHolder target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewName = null;
    target.textViewMessage = null;
    target.textViewTime = null;
  }
}
