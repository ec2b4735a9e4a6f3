/*
 * Room row for one kept notification text, linked to its Contact by contactId. key is looked up to
 * skip notifications already stored, and createdAt drives both the ordering and the date and time
 * strings shown.
 */
package com.valdelia.wadmr.models;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.valdelia.wadmr.utils.Common;

/**
 * One chat notification's text, kept under its contact; createdAt is the notification's time.
 */
@Entity(indices = {@Index("contactId"), @Index("key")})
public class Message {

    @PrimaryKey(autoGenerate = true)
    private int id;

    // Id of the owning Contact row; it is indexed because messages are read per contact.
    private int contactId;

    private String message;

    private String senderName;

    private String senderGroup;

    // Dedup key, indexed for getMessageByKey.
    private String key;

    private long createdAt;

    // Date text used to group messages; both getters format createdAt through Common, so changing
    // its unit changes what they show.
    public String getMessageDate() {
        return Common.dateFormatter.print(createdAt);
    }

    public String getMessageTime() {
        return Common.convertToTime(createdAt);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderGroup() {
        return senderGroup;
    }

    public void setSenderGroup(String senderGroup) {
        this.senderGroup = senderGroup;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
