/*
 * Room query result that embeds one Contact with the Message rows whose contactId matches the
 * contact's id column.
 */
package com.valdelia.wadmr.models;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

public class ContactAndMessages {

    @Embedded
    public Contact contact;
    @Relation(parentColumn = "id", entityColumn = "contactId")
    public List<Message> messages;

    /**
     * Returns the last element of messages, or null when the list is null or empty.
     */
    public Message getLastMessage() {
        if (messages != null && messages.size() > 0) {
            return messages.get(messages.size() - 1);
        }
        return null;
    }

    @Override
    public String toString() {
        return contact.toString();
    }
}
