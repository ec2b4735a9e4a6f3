/*
 * Room database over Contact, Message and WAImage at schema version 1; getDAO returns the one DAO
 * used for every query.
 */
package com.valdelia.wadmr.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.valdelia.wadmr.models.Contact;
import com.valdelia.wadmr.models.Message;
import com.valdelia.wadmr.models.WAImage;

@Database(entities = {Contact.class, Message.class, WAImage.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract DAO getDAO();
}
