package com.valdelia.wadmr.services;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.valdelia.wadmr.database.DAO;
import com.valdelia.wadmr.database.DatabaseClient;
import com.valdelia.wadmr.models.Contact;
import com.valdelia.wadmr.models.Message;
import com.valdelia.wadmr.utils.NotificationUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps each chat notification as a Message under the contact named by its title's group part.
 */
public class NotificationService extends NotificationListenerService {

    private static final String WHATSAPP_PACKAGE = "com.whatsapp";

    // One thread, so two notifications of a new group cannot both create its contact.
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (!TextUtils.equals(sbn.getPackageName(), WHATSAPP_PACKAGE)) {
            return;
        }
        final Message message = new NotificationUtils(sbn).getMessage();
        // No title or no text: nothing to keep.
        if (message == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    saveMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void saveMessage(Message message) {
        DAO dao = DatabaseClient.getInstance(this).getAppDatabase().getDAO();
        if (dao.getMessageByKey(message.getKey()) != null) {
            return;
        }
        Contact contact = dao.getContactByName(message.getSenderGroup());
        long contactId = contact != null ? contact.getId() : dao.insertContact(new Contact(message.getSenderGroup()));
        message.setContactId((int) contactId);
        dao.insertMessage(message);
    }
}
