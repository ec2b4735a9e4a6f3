/*
 * Lists contacts loaded together with their messages from the app database, with the most recent
 * conversation first, and opens the chat list for a tapped contact. onCreateView binds the views,
 * sets up the recycler, hides the empty message and starts RetrieveData, which queries the DAO off
 * the main thread. On the main thread, onPostExecute hides the progress bar and shows the message
 * only for an empty list. It passes any non-null list to setRecyclerViewAdapter, which sorts it by
 * last-message time, reverses it and installs a click-aware adapter.
 */
package com.valdelia.wadmr.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelia.wadmr.BaseFragment;
import com.valdelia.wadmr.ChatsListActivity;
import com.valdelia.wadmr.R;
import com.valdelia.wadmr.adapters.ContactsListAdapter;
import com.valdelia.wadmr.database.DatabaseClient;
import com.valdelia.wadmr.models.Contact;
import com.valdelia.wadmr.models.ContactAndMessages;
import com.valdelia.wadmr.utils.Constants;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MessagesFragment extends BaseFragment {
    /**
     * Set to the host activity in onCreateView; the adapter and the database client both use it.
     */
    private Context mContext;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.text_view_message)
    TextView textViewMessage;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        initRecyclerView(recyclerView, getActivity());
        // Kept hidden until the query result decides whether the list is empty.
        textViewMessage.setVisibility(View.GONE);

        new RetrieveData().execute();
        return view;
    }

    public void setRecyclerViewAdapter(List<ContactAndMessages> listContacts) {
        // Sorts in place ascending by last-message time, so the caller's list is changed. Example:
        // times 300, none, 100 sort to none, 100, 300.
        Collections.sort(listContacts, new Comparator<ContactAndMessages>() {

            @Override
            public int compare(ContactAndMessages s1, ContactAndMessages s2) {
                // A contact without a last message sorts as the oldest, so the order stays
                // consistent for lists that mix them with dated ones.
                try {
                    Long time1 = s1.getLastMessage() == null ? Long.MIN_VALUE : s1.getLastMessage().getCreatedAt();
                    Long time2 = s2.getLastMessage() == null ? Long.MIN_VALUE : s2.getLastMessage().getCreatedAt();
                    return time1.compareTo(time2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On any exception the pair counts as equal, rather than aborting the sort.
                return 0;
            }
        });
        // Reversing gives newest first, e.g. 300, 100, none. Because Collections.sort is stable,
        // contacts with equal times come out in reverse of their earlier order.
        Collections.reverse(listContacts);
        ContactsListAdapter adapter = new ContactsListAdapter(mContext, listContacts) {

            @Override
            public void onClickContact(Contact contact) {
                // putExtra with an object only compiles for Serializable or Parcelable types, so
                // Contact is one of those.
                startActivity(new Intent(mContext, ChatsListActivity.class)
                        .putExtra(Constants.CONTACT, contact));
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private class RetrieveData extends AsyncTask<Void, Void, List<ContactAndMessages>> {

        @Override
        protected List<ContactAndMessages> doInBackground(Void... voids) {
            List<ContactAndMessages> listContacts = null;
            try {
                // If the query throws, null is returned and onPostExecute sets no adapter.
                listContacts = DatabaseClient.getInstance(mContext).getAppDatabase().getDAO().getContactsWithMessages();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return listContacts;
        }

        @Override
        protected void onPostExecute(List<ContactAndMessages> listContacts) {
            super.onPostExecute(listContacts);
            // Hidden for every outcome, including a null result.
            progressBar.setVisibility(View.GONE);
            // A null result leaves the message hidden, as onCreateView left it, and sets no
            // adapter.
            if (listContacts != null) {
                if (listContacts.size() > 0) {
                    textViewMessage.setVisibility(View.GONE);
                } else {
                    textViewMessage.setVisibility(View.VISIBLE);
                }
                // An empty list still gets an adapter, which simply shows no rows beside the
                // visible message.
                setRecyclerViewAdapter(listContacts);
            }
        }
    }
}
