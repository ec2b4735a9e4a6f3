/*
 * Lists contacts, each row showing the contact's name and its last message with that message's
 * time. Clicks go to the abstract onClickContact, which the creating screen supplies. The click
 * listener is attached once per holder and finds the row's contact from the holder's adapter
 * position at tap time.
 */
package com.valdelia.wadmr.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelia.wadmr.R;
import com.valdelia.wadmr.models.Contact;
import com.valdelia.wadmr.models.ContactAndMessages;

import java.util.List;

public abstract class ContactsListAdapter extends RecyclerView.Adapter<ContactsListAdapter.ContactsListHolder> {

    private Context mContext;
    private List<ContactAndMessages> mList;

    public ContactsListAdapter(Context mContext, List<ContactAndMessages> mList) {
        this.mContext=mContext;
        this.mList = mList;
    }

    /**
     * Every position gets its own view type, so RecyclerView only reuses a holder for the same
     * position it was first created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public ContactsListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_single_contact_view,parent,false);
        return new ContactsListHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactsListHolder holder, int position) {
        ContactAndMessages mContactAndMessages = mList.get(position);
        // Fields are set only when data is present; a row whose contact is null or has an empty
        // name keeps whatever the layout shows.
        if(mContactAndMessages.contact!=null && !TextUtils.isEmpty(mContactAndMessages.contact.getName())) {
            holder.textViewName.setText(mContactAndMessages.contact.getName());
        }

        // The size check comes before getLastMessage, so an empty or null message list never
        // reaches it; a null last message also leaves the message and time untouched.
        if(mContactAndMessages.messages != null && mContactAndMessages.messages.size() >
        0 && mContactAndMessages.getLastMessage() !=null){
            holder.textViewMessage.setText(mContactAndMessages.getLastMessage().getMessage());
            holder.textViewTime.setText(mContactAndMessages.getLastMessage().getMessageTime());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ContactsListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view_name)
        TextView textViewName;

        @BindView(R.id.text_view_message)
        TextView textViewMessage;

        @BindView(R.id.text_view_time)
        TextView textViewTime;

        public ContactsListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks up the contact at tap time using the holder's current adapter
                    // position, not the position it was bound at. That is NO_POSITION while a
                    // layout is pending after a data change, and such a tap is dropped.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        onClickContact(mList.get(position).contact);
                    }
                }
            });
        }
    }


    /**
     * Supplied by the creating screen; receives the contact of the tapped row, which is null when
     * that row's contact is null.
     */
    public abstract void onClickContact(Contact mContact);
}
