/*
 * Manages an SQLite database named wadb with two tables. SMS rows hold a message text, a lookup
 * key and the row id of the sending contact; Contacts rows hold a name. insertMessage first finds
 * or creates the contact through insertContact and getContactID, so a name that is already stored
 * keeps its id, and then stores the message under that id. Reads look up a message by key, list
 * all contacts, or list the texts stored under one contact id.
 */
package com.valdelia.wadmr.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valdelia.wadmr.models.Contact;
import com.valdelia.wadmr.models.Message;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

    private static String ID="Id";
    private static String SENDER="Sender";
    private static String TEXT="text";
    private static String CONTACT_NAME="Name";
    private static String KEY="Key";

    private static String AUTOINCREMENT="AUTOINCREMENT";
    private static String TABLE_SMS="SMS";
    private static String TABLE_CONTACTS="Contacts";

    private Context mContext;

    /**
     * The database is version 3; raising this number makes the platform call onUpgrade.
     */
    public DBHelper(Context context) {
        super(context, "wadb", null, 3);
        mContext=context;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both statements use "if not exists", so running them again leaves existing tables and
        // rows untouched.
        String SMS="create table if not exists "+ TABLE_SMS +" ( "+ID+"     INTEGER PRIMARY KEY "+ AUTOINCREMENT +" , "+SENDER+"  LONG , "+TEXT+"  VARCHAR , "+KEY+" VARCHAR) ";
        String CONTACTS="create table if not exists "+ TABLE_CONTACTS +" ( "+ID+"     INTEGER PRIMARY KEY "+ AUTOINCREMENT +" , "+CONTACT_NAME+" VARCHAR) ";

        db.execSQL(SMS);
        db.execSQL(CONTACTS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade only reruns onCreate, which adds any missing table and changes nothing in
        // existing ones.
        onCreate(db);
    }

    /**
     * The sender column stores the contact row id, not the name. Returns the new message row id,
     * or -1 if any step throws, including contact creation.
     */
    public long insertMessage(Message message){

        try {
            long id=insertContact(new Contact(message.getSenderGroup()));
            ContentValues contentValues=new ContentValues();
            contentValues.put(SENDER,id);
            contentValues.put(TEXT,message.getMessage());
            contentValues.put(KEY,message.getKey());
            return getWritableDatabase().insert(TABLE_SMS,null,contentValues);
        }catch (Exception e){
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Each call opens a new cursor and closes it before returning.
     */
    public boolean isMessageAlreadyExists(String key){
        String query = "select * from "+ TABLE_SMS+" where "+KEY +"=?";

        Cursor cursor=getReadableDatabase().rawQuery(query,new String[]{key});
        try {
            if (cursor!=null && cursor.getCount() > 0){
                return true;
            }else {
                return false;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Reuses the stored id when the name is found with a positive id; otherwise it inserts a new
     * row and returns the insert result, which is -1 on failure.
     */
    public long insertContact(Contact contact){

        long id= getContactID(contact.getName());
        if(id >  0)
            return id;

        ContentValues contentValues=new ContentValues();
        contentValues.put(CONTACT_NAME,contact.getName());
        return getWritableDatabase().insert(TABLE_CONTACTS,null,contentValues);
    }


    public long getContactID(String name){

        String query = "select "+ID+" from  "+TABLE_CONTACTS+" where "+CONTACT_NAME +" = ?";

        Cursor cursor = getReadableDatabase().rawQuery(query,new String[]{name});

        try {
            if (cursor.moveToFirst()){
                // AUTOINCREMENT ids start at 1, so the -1 returned for "not found" can never clash
                // with a real id.
                return cursor.getInt(cursor.getColumnIndex(ID));
            }

            return -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns an empty list when the table has no rows; otherwise each row becomes a Contact
     * carrying its id and name.
     */
    public List<Contact> getAllContacts(){
        List<Contact> contactList=new ArrayList<>();

        String query="select * from "+TABLE_CONTACTS;
        Cursor cursor = getReadableDatabase().rawQuery(query,null);

        try {
            if (cursor!=null && cursor.getCount() > 0){

                cursor.moveToFirst();
                do{
                    Contact contact=new Contact();
                    contact.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                    contact.setName(cursor.getString(cursor.getColumnIndex(CONTACT_NAME)));
                    contactList.add(contact);

                }while (cursor.moveToNext());

            }

            return contactList;
        } finally {
            cursor.close();
        }
    }


    /**
     * Returns the text of the first row with this key, or an empty string when no row matches.
     */
    public String getMessageByKey(String key){

        String query = "select * from "+ TABLE_SMS+" where  "+KEY +"=?";

        Cursor cursor = getReadableDatabase().rawQuery(query,new String[]{key});

        try {
            if (cursor!=null && cursor.getCount() > 0){

                if (cursor.moveToFirst())
                    return cursor.getString(cursor.getColumnIndex(TEXT));
            }

            return "";
        } finally {
            cursor.close();
        }
    }
    /**
     * Only the text column is copied into each Message, so its other fields keep their defaults;
     * an id with no rows gives an empty list.
     */
    public List<Message> getChatListOfSender(int id){

        List<Message> msgList = new ArrayList<>();

        String query = "select * from "+ TABLE_SMS+" where "+SENDER +" = "+id;

        Cursor cursor = getReadableDatabase().rawQuery(query,null);

        try {
            if (cursor!=null && cursor.moveToFirst()){
                do {
                    Message message = new Message();
                    message.setMessage(cursor.getString(cursor.getColumnIndex(TEXT)));

                    msgList.add(message);
                }while (cursor.moveToNext());
            }

            return msgList;
        } finally {
            cursor.close();
        }
    }
}
