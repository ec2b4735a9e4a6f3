/*
 * Room queries for the three tables. The services use lookups by name or key to avoid duplicates,
 * inserts return the new row id, and the screens use the list reads.
 */
package com.valdelia.wadmr.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.valdelia.wadmr.models.Contact;
import com.valdelia.wadmr.models.ContactAndMessages;
import com.valdelia.wadmr.models.Message;
import com.valdelia.wadmr.models.WAImage;

import java.util.List;

@Dao
public interface DAO {

    @Transaction
    @Query("SELECT * FROM Contact")
    List<ContactAndMessages> getContactsWithMessages();

    /**
     * LIMIT 1 gives the first match or null; nothing here makes names unique, so duplicates are
     * not prevented.
     */
    @Query("SELECT * FROM Contact WHERE name = :name LIMIT 1")
    Contact getContactByName(String name);

    @Insert
    long insertContact(Contact contact);

    @Query("SELECT * FROM Message WHERE `key` = :key LIMIT 1")
    Message getMessageByKey(String key);

    @Insert
    long insertMessage(Message message);

    /**
     * Messages come back oldest first by createdAt, which the chat screen relies on for its order.
     */
    @Query("SELECT * FROM Message WHERE contactId = :contactId ORDER BY createdAt")
    List<Message> getMessagesOfContact(int contactId);

    @Query("SELECT * FROM WAImage")
    List<WAImage> getAllImages();

    @Query("SELECT * FROM WAImage WHERE deleted = :deleted ORDER BY createdAt DESC")
    List<WAImage> getAllDeletedImages(boolean deleted);

    @Query("SELECT * FROM WAImage WHERE name = :name LIMIT 1")
    WAImage getImageByName(String name);

    @Insert
    long insertImage(WAImage image);

    @Update
    void updateImage(WAImage image);
}
