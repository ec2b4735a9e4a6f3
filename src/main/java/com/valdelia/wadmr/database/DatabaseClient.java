/*
 * Lazily creates a single Room database per process and hands it out through AppDatabase.
 */
package com.valdelia.wadmr.database;

import android.content.Context;

import androidx.room.Room;

/**
 * One Room database per process, in the file "wadb" that ExportDatabase copies.
 */
public class DatabaseClient {

    private static DatabaseClient mInstance;

    private AppDatabase appDatabase;

    private DatabaseClient(Context context) {
        // The application context is kept, not the caller's, so a passed-in activity is not held
        // for the life of the process.
        appDatabase = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "wadb").build();
    }

    public static synchronized DatabaseClient getInstance(Context context) {
        // synchronized ensures that two threads calling at once cannot build two databases.
        if (mInstance == null) {
            mInstance = new DatabaseClient(context);
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
