/*
 * Shows one contact's messages in a list broken into date sections: a date subheader goes wherever
 * two neighbouring messages carry different date strings. Each item row shows the sender, the text
 * and the time. The sectioning base class asks onPlaceSubheaderBetweenItems where headers belong,
 * then asks for header and item holders; both bind methods use their position as an index into
 * mList.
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
import com.valdelia.wadmr.models.Message;
import com.zhukic.sectionedrecyclerview.SectionedRecyclerAdapter;

import java.util.List;

public class ChatListAdapter extends SectionedRecyclerAdapter<ChatListAdapter.SubHeaderViewHolder, ChatListAdapter.ChatListHolder> {

    private Context mContext;
    private List<Message> mList;

    public ChatListAdapter(Context mContext, List<Message> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public boolean onPlaceSubheaderBetweenItems(int position, int nextPosition) {

        // Dates are compared as strings with equals, so mList must already be grouped by date for
        // each date to get a single header; with dates A, A, B, A, a header falls between the
        // second and third messages and another between the third and fourth.
        return !mList.get(position).getMessageDate().equals(mList.get(nextPosition).getMessageDate());
    }

    @Override
    public ChatListAdapter.SubHeaderViewHolder onCreateSubheaderViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_chat_sub_header, parent, false);
        return new ChatListAdapter.SubHeaderViewHolder(view);
    }

    @Override
    public ChatListHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_single_chat, parent, false);
        return new ChatListHolder(view);
    }

    @Override
    public void onBindSubheaderViewHolder(ChatListAdapter.SubHeaderViewHolder holder, int position) {
        Message mMessage = mList.get(position);
        holder.textViewDate.setText(mMessage.getMessageDate());
    }

    @Override
    public void onBindItemViewHolder(ChatListHolder holder, int position) {
        Message mMessage = mList.get(position);

        // Both fields are cleared first because holders are recycled; a message with no text or no
        // time would otherwise keep the previous row's values.
        holder.textViewName.setText("");
        holder.textViewTime.setText("");

        if (!TextUtils.isEmpty(mMessage.getMessage())) {
            if (!TextUtils.isEmpty(mMessage.getSenderName())) {
                holder.textViewName.setText(mMessage.getSenderName() + ": ");
            } else {
                System.out.println("do nothing");
            }
            // With sender Ann and text Hi this yields "Ann:  Hi" with two spaces; with no sender
            // it yields " Hi".
            holder.textViewName.setText(holder.textViewName.getText().toString() + " " + mMessage.getMessage());


        } else {
            System.out.println("do nothing");
        }

        if (!TextUtils.isEmpty(mMessage.getMessageTime())) {
            holder.textViewTime.setText(mMessage.getMessageTime());
        } else {
            System.out.println("do nothing");
        }
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows shift.
        return position;
    }

    public class SubHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view_date)
        TextView textViewDate;

        public SubHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    class ChatListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_view_name)
        TextView textViewName;

        @BindView(R.id.text_view_time)
        TextView textViewTime;

        public ChatListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

}
