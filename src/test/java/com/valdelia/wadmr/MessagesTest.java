/*
 * Tests for keeping chat notifications as messages and showing them. Notifications built from a
 * package, id, title, text and time are passed straight to
 * NotificationService.onNotificationPosted and are expected to be stored through Room. They are
 * then read back through the DAO, the launcher's Messages tab, MainActivity's list and
 * ChatsListActivity. post waits only for the unique key that NotificationUtils derives for the
 * last notification it is given.
 */
package com.valdelia.wadmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelia.wadmr.database.DAO;
import com.valdelia.wadmr.database.DatabaseClient;
import com.valdelia.wadmr.fragments.MessagesFragment;
import com.valdelia.wadmr.models.ContactAndMessages;
import com.valdelia.wadmr.models.Message;
import com.valdelia.wadmr.services.NotificationService;
import com.valdelia.wadmr.utils.NotificationUtils;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.Function;

/** J3 (keep messages), J4 (conversations list), J5 (one conversation). */
public class MessagesTest extends AppTestCase {

    /**
     * The package whose notifications the tests expect to be kept. "com.other" stands for a
     * package whose notifications are ignored.
     */
    private static final String WA = "com.whatsapp";
    /**
     * Built in the default time zone, so it shows as 10:00 AM in the lists. Every other time is an
     * offset of whole hours from it.
     */
    private static final long MARCH_1 = new DateTime(2024, 3, 1, 10, 0).getMillis();
    private static final long HOUR = 3600000L;

    /**
     * Created on the first post and reused, so every notification in a test reaches the same
     * instance.
     */
    private NotificationService service;

    private StatusBarNotification sbn(String pkg, int id, String title, String text, long when) {
        Notification n = new Notification();
        n.when = when;
        n.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        n.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        // The package is used as both package and op package. The tag and override group key are
        // null, uid and pid are 0, and the post time equals when.
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, n, Process.myUserHandle(), null, when);
    }

    /** Posts to the listener in order and waits until the last one is stored. */
    private void post(StatusBarNotification... all) throws Exception {
        if (service == null) {
            service = Robolectric.buildService(NotificationService.class).create().get();
        }
        for (StatusBarNotification sbn : all) {
            service.onNotificationPosted(sbn);
        }
        // Only the last notification's key is awaited. A test whose last notification is never
        // stored would wait without end.
        String last = new NotificationUtils(all[all.length - 1]).getUniqueKey();
        waitFor(() -> query(dao -> dao.getMessageByKey(last)) != null);
    }

    /** Room refuses the main thread. */
    private <T> T query(Function<DAO, T> call) throws Exception {
        // The DAO is fetched inside the task, so it is both obtained and used off the main thread.
        return Executors.newSingleThreadExecutor().submit(
                () -> call.apply(DatabaseClient.getInstance(app()).getAppDatabase().getDAO())).get();
    }

    /** The texts of each row once the list has the expected number of rows laid out. */
    private List<String> rows(RecyclerView list, int count, int... ids) throws Exception {
        // The wait also requires the last row's view holder, so every row has a view before it is
        // read. A missing id gives an empty cell, and each cell ends with '|', for example
        // "Carl|hey|12:00 PM|".
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.findViewHolderForAdapterPosition(count - 1) != null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                TextView view = item.findViewById(id);
                row.append(view == null ? "" : view.getText()).append('|');
            }
            rows.add(row.toString());
        }
        return rows;
    }

    private RecyclerView messagesTab() throws Exception {
        grantNotificationAccess();
        grantStorage();
        FirstMainActivity activity = Robolectric.buildActivity(FirstMainActivity.class).setup().get();
        // Fragments can be attached after setup returns, so the test waits for at least one.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() > 0);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessagesFragment) {
                return fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no Messages tab");
    }

    /** As on a device, the list's query finishes only after the screen is shown. */
    private MainActivity mainActivity() {
        grantNotificationAccess();
        grantStorage();
        // setup runs while this thread holds DatabaseClient's class lock. Any code synchronized on
        // that lock waits until the activity is built.
        synchronized (DatabaseClient.class) {
            return Robolectric.buildActivity(MainActivity.class).setup().get();
        }
    }

    @Test
    public void J3_chatNotificationsAreKeptOncePerKeyUnderTheTitlesGroup() throws Exception {
        // first is posted twice with one key, so it makes a single message. "Other" has empty text
        // and gives none, and the other package is ignored. That leaves two messages under the
        // group "Family ", the part before " (3):", with "hello" as the latest.
        StatusBarNotification first = sbn(WA, 1, "Family (3): Ann", "hi", MARCH_1);
        post(first, first, sbn(WA, 2, "Other", "", MARCH_1), sbn("com.other", 3, "Spam", "x", MARCH_1),
                sbn(WA, 4, "Family (3): Bob", "hello", MARCH_1 + HOUR));

        List<ContactAndMessages> contacts = query(DAO::getContactsWithMessages);
        assertEquals(1, contacts.size());
        assertEquals("Family ", contacts.get(0).contact.getName());
        assertEquals(2, contacts.get(0).messages.size());
        assertEquals("hello", contacts.get(0).getLastMessage().getMessage());
    }

    @Test
    public void titleIsSplitIntoGroupAndSender_emptyPartsGiveNoMessage() {
        // Each case is title, expected group and expected sender. In "X (n): Y" the group comes
        // before the parenthesis and the sender after the colon. In "A @ B" the sender comes
        // first. A plain title is the group with an empty sender. Spaces are kept.
        String[][] cases = {{"Family (3): Ann", "Family ", " Ann"}, {"Ann @ Family", " Family", "Ann "},
                {"Ann", "Ann", ""}};
        for (String[] c : cases) {
            Message message = new NotificationUtils(sbn(WA, 1, c[0], "hi", MARCH_1)).getMessage();
            assertEquals(c[0], c[1], message.getSenderGroup());
            assertEquals(c[0], c[2], message.getSenderName());
        }
        assertNull(new NotificationUtils(sbn(WA, 1, "Ann", "", MARCH_1)).getMessage());
        assertNull(new NotificationUtils(sbn(WA, 1, "", "hi", MARCH_1)).getMessage());
    }

    @Test
    public void J4_conversationsShowNewestFirstWithLastTextAndTime() throws Exception {
        // Before anything is posted, the list's empty message must become visible.
        RecyclerView empty = messagesTab();
        View emptyMessage = ((View) empty.getParent()).findViewById(R.id.text_view_message);
        waitFor(() -> emptyMessage.getVisibility() == View.VISIBLE);

        // Contacts are created Family, Bob, Carl; their last messages are at 11:00, 9:00, 12:00.
        post(sbn(WA, 1, "Family (3): Ann", "hi", MARCH_1), sbn(WA, 2, "Bob", "yo", MARCH_1 - HOUR),
                sbn(WA, 3, "Carl", "hey", MARCH_1 + 2 * HOUR), sbn(WA, 4, "Family (3): Eve", "hello", MARCH_1 + HOUR));
        // Rows are ordered by the time of their last message, not by when the contact was created.
        // So Carl at 12:00 comes first, then Family with Eve's "hello", then Bob.
        List<String> expected = List.of("Carl|hey|12:00 PM|", "Family |hello|11:00 AM|", "Bob|yo|09:00 AM|");
        int[] ids = {R.id.text_view_name, R.id.text_view_message, R.id.text_view_time};

        // Both lists must show the same rows. messagesTab builds a new launcher, so it loads after
        // the posts are stored.
        assertEquals(expected, rows(messagesTab(), 3, ids));
        assertEquals(expected, rows(mainActivity().recyclerView, 3, ids));
    }

    @Test
    public void J5_tappedContactOpensItsMessagesUnderOneHeaderPerDate() throws Exception {
        post(sbn(WA, 1, "Family (3): Ann", "hi", MARCH_1), sbn(WA, 2, "Family (3): Bob", "hello", MARCH_1 + HOUR),
                sbn(WA, 3, "Family (3): Ann", "bye", MARCH_1 + 24 * HOUR));
        MainActivity main = mainActivity();
        // With no ids given, rows only waits until the single row is laid out.
        rows(main.recyclerView, 1);
        View row = main.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        // The intent from the first tap is kept for opening the chat later.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // A tap while the layout after a data change is pending has no position and opens nothing.
        main.recyclerView.getAdapter().notifyDataSetChanged();
        row.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // The title is the group name. Rows are a date header with empty name and time cells, then
        // each message as "| sender:  text|time|". A second header comes before "bye", posted 24
        // hours later.
        ChatsListActivity chats = Robolectric.buildActivity(ChatsListActivity.class, intent).setup().get();
        assertEquals("Family ", chats.getTitle().toString());
        assertEquals(List.of("01 March 2024|||", "| Ann:  hi|10:00 AM|", "| Bob:  hello|11:00 AM|",
                        "02 March 2024|||", "| Ann:  bye|10:00 AM|"),
                rows(chats.recyclerView, 5, R.id.text_view_date, R.id.text_view_name, R.id.text_view_time));
    }
}
