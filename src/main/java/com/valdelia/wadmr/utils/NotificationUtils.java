/*
 * Reads the title and text extras of a status-bar notification and turns them into a Message
 * carrying the text, a group and sender split from the title, and a key built from the
 * notification's identity fields and post time. getMessage drives the work: it fetches title and
 * text, returns null when either is empty, then calls splitTitle twice and getUniqueKey once to
 * fill the remaining fields.
 */
package com.valdelia.wadmr.utils;

import android.app.Notification;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.valdelia.wadmr.models.Message;

import java.util.HashMap;

public class NotificationUtils {

    private StatusBarNotification sbn;

    public NotificationUtils(StatusBarNotification sbn) {
        this.sbn = sbn;
    }

    /**
     * Create unique key for the Notification
     *
     * @return the unique key
     */
    public String getUniqueKey() {
        // Joins id, tag, uid and the when timestamp with pipes; e.g. id 7, null tag, uid 1000,
        // when 1500 gives "7|null|1000||1500", since concatenation renders a null tag as "null".
        return sbn.getId() + "|" + sbn.getTag() + "|" + sbn.getUid() + "||" + sbn.getNotification().when;
    }

    public Message getMessage() {
        String title = getNotificationTitle();
        String text = getNotificationText();
        Message message = new Message();
        // Both must be non-empty; because the extra getters return "" on failure, a missing title
        // or text also leads to null here.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(text)) {
            message.setMessage(text);
            message.setSenderGroup(splitTitle(title).get(Constants.GROUP));
            message.setSenderName(splitTitle(title).get(Constants.SENDER_NAME));
            message.setKey(getUniqueKey());
            message.setCreatedAt(sbn.getNotification().when);
            return message;
        } else
            return null;
    }

    /**
     * Returns a map with the group under Constants.GROUP and the sender under
     * Constants.SENDER_NAME; a title with neither ":" nor "@" yields the whole title as group and
     * an empty sender.
     */
    private HashMap<String, String> splitTitle(String title) {
        String sender = "";
        String group = title;
        HashMap<String, String> data = new HashMap<>();
        if (title.contains(":")) {
            // E.g. "Family (3 messages): Alice" splits into "Family (3 messages)" and " Alice";
            // the group is then cut at "(" to "Family ", and the sender keeps its leading space.
            String array[] = title.split(":");
            if (array.length > 0) {
                group = array[0];
                if (array.length > 1) {
                    sender = array[1];
                }
                if (!TextUtils.isEmpty(group)) {
                    if (group.contains("(")) {
                        String arr[] = group.split("\\(");
                        if (arr.length > 0)
                            group = arr[0];
                    }
                }
            }
        } else if (title.contains("@")) {
            // E.g. "Alice@Family" gives sender "Alice" and group "Family"; "Alice@" splits to one
            // element, so the group stays the whole title.
            String[] arr = title.split("@");
            if (arr.length > 1) {
                group = arr[1];
                sender = arr[0];
            }
        }
        data.put(Constants.GROUP, group);
        data.put(Constants.SENDER_NAME, sender);
        return data;
    }

    /**
     * Get the text for Notification
     *
     * @return the text of the notification
     */
    public String getNotificationText() {
        try {
            // A missing extra makes getCharSequence return null, so toString throws; the catch
            // turns that, and any other exception, into an empty string.
            return sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Get the Title for the Notification
     *
     * @return the title of the notification
     */
    public String getNotificationTitle() {
        try {
            return sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
