package com.valdelia.wadmr.models;

import java.util.List;

public class ContactAndMessages {

    public Contact contact;
    public List<Message> messages;

    /**
     * Returns the final element of messages, or null when the list is null or empty, so callers
     * must handle null.
     */
    public Message getLastMessage() {
        if (messages != null && messages.size() > 0) {
            return messages.get(messages.size() - 1);
        }
        return null;
    }

    @Override
    public String toString() {
        // Throws NullPointerException if contact is null.
        return contact.toString();
    }
}
