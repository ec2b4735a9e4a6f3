/*
 * Shows the contacts list, newest last message first, and opens a contact's chats on a tap.
 * Creation starts the notification service, starts the media listener service only if storage read
 * access is already held, then loads contacts with their messages on one background thread. The
 * list is handed back to the UI thread, where it is sorted and set as the adapter. Each resume
 * checks notification access and, when it is off, offers a dialog leading to the system settings.
 * An options menu item leads to the images list.
 */
package com.valdelia.wadmr;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelia.wadmr.adapters.ContactsListAdapter;
import com.valdelia.wadmr.database.DatabaseClient;
import com.valdelia.wadmr.models.Contact;
import com.valdelia.wadmr.models.ContactAndMessages;
import com.valdelia.wadmr.services.MediaListenerService;
import com.valdelia.wadmr.services.NotificationService;
import com.valdelia.wadmr.utils.Constants;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate before initViews, which reads it for the permission check,
     * the queries and the adapter.
     */
    private Context mContext;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Must run before initViews, which passes recyclerView on and later sets its adapter;
        // unbound, the field is still null.
        ButterKnife.bind(this);
        mContext = this;

        // Started on every creation; a start request for a service that is already running creates
        // no second instance.
        startService(new Intent(this, NotificationService.class));
        initViews();
    }

    public void initViews() {

        // Run required services
        if(isPermissionGranted()) {

            // Reached only when access was already held; if the check just asked the user, this
            // service waits for a later initViews.
            startService(new Intent(getBaseContext(), MediaListenerService.class));
        }


        // getSupportActionBar returns null when the theme has no action bar; the catch keeps the
        // rest of the setup going.
        try {
            getSupportActionBar().setTitle("Whats Deleted");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        initRecyclerView(recyclerView, mContext);

        // Shut down once its one task is queued, so each creation leaves no idle thread behind.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    // Queried on the worker thread; a failure here skips the adapter update but
                    // not the query below.
                    final List<ContactAndMessages> mList = DatabaseClient.getInstance(mContext).getAppDatabase().getDAO().getContactsWithMessages();
                    // The adapter is set on the UI thread, the only thread allowed to touch views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setRecyclerViewAdapter(mList);
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    DatabaseClient.getInstance(mContext).getAppDatabase().getDAO().getAllDeletedImages(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        executor.shutdown();
    }

    /**
     * Sorts the given list in place, then builds a new adapter that keeps that same list; each
     * call replaces the adapter held by recyclerView.
     */
    public void setRecyclerViewAdapter(List<ContactAndMessages> list) {
        // Sorts ascending by the last message's createdAt, then reverses below, so the newest is
        // first: 100, 300, 200 becomes 100, 200, 300, then 300, 200, 100. A contact without a last
        // message sorts as the oldest.
        Collections.sort(list, new Comparator<ContactAndMessages>() {
            @Override
            public int compare(ContactAndMessages contactAndMessages, ContactAndMessages contactAndMessages2) {

                try {
                    // compareTo on the boxed longs avoids the overflow that subtraction would hit
                    // with Long.MIN_VALUE.
                    return Long.valueOf(contactAndMessages.getLastMessage() == null ? Long.MIN_VALUE : contactAndMessages.getLastMessage().getCreatedAt())
                            .compareTo(contactAndMessages2.getLastMessage() == null ? Long.MIN_VALUE : contactAndMessages2.getLastMessage().getCreatedAt());
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
                // Any exception while comparing makes the pair compare as equal.
                return 0;
            }
        });
        Collections.reverse(list);

        // A tap passes the tapped Contact to the chats screen under the key Constants.CONTACT.
        ContactsListAdapter adapter = new ContactsListAdapter(mContext, list) {
            @Override
            public void onClickContact(Contact mContact) {
                startActivity(new Intent(mContext, ChatsListActivity.class).putExtra(Constants.CONTACT, mContact));
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * When read access is missing, asks for read and write storage access with request code 2 and
     * returns false at once; the user's answer arrives later and doesn't change this result.
     */
    public boolean isPermissionGranted() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            return false;
        }
        return true;
    }


    /**
     * The secure setting lists the enabled notification listeners as one string, or null when
     * there are none; any substring match on the package name counts as enabled.
     */
    public void checkNotificationListenerPermission() {

        String enabledNotificationListeners =
                Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        if (enabledNotificationListeners == null
                || !enabledNotificationListeners.contains(getApplicationContext().getPackageName())) {
            // show dialog ...
            new AlertDialog.Builder(mContext)
                    .setTitle("WADMR")
                    .setMessage("WA Deleted Messages Recover need Notification Service access for recover your deleted messages, Enable it now? ")
                    .setPositiveButton("Go to Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The application context has no task of its own, so
                            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from it.
                            getApplicationContext().startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }).show();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the dialog comes back each time this screen returns until
        // access is on.
        checkNotificationListenerPermission();
    }

    /**
     * Matches on the fully qualified class name; Integer.MAX_VALUE asks for the whole list instead
     * of a capped count.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, "Images");

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // respond to menu item selection
        if (item.getItemId() == 1) {
            startActivity(new Intent(mContext, ImagesListActivity.class));
        }
        // Reports every selection as handled, ids other than 1 included.
        return true;
    }
}
