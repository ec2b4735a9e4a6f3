/*
 * Shows one contact's stored messages. The Contact arrives as a serializable intent extra, the
 * messages are read from Room on a background thread, and the adapter is set back on the UI
 * thread. Until that read finishes, the list has no adapter.
 */
package com.valdelia.wadmr;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelia.wadmr.adapters.ChatListAdapter;
import com.valdelia.wadmr.database.DatabaseClient;
import com.valdelia.wadmr.models.Contact;
import com.valdelia.wadmr.models.Message;
import com.valdelia.wadmr.utils.Constants;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One contact's messages, oldest first, in date sections.
 */
public class ChatsListActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chats_list);
        ButterKnife.bind(this);
        mContext = this;

        // The extra is required: an intent without it leaves contact null, and the next line
        // throws a NullPointerException.
        final Contact contact = (Contact) getIntent().getSerializableExtra(Constants.CONTACT);
        setTitle(contact.getName());
        initRecyclerView(recyclerView, mContext);

        // Room, as DatabaseClient builds it, refuses queries on the main thread, so the read runs
        // on its own thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<Message> messages = DatabaseClient.getInstance(mContext).getAppDatabase().getDAO().getMessagesOfContact(contact.getId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setAdapter(new ChatListAdapter(mContext, messages));
                    }
                });
            }
        });
        // shutdown lets the queued read finish and then releases the thread; no further tasks can
        // be submitted.
        executor.shutdown();
    }
}
