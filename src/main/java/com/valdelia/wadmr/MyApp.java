/*
 * Creates the database client once at process start, with the application context, before any
 * activity runs.
 */
package com.valdelia.wadmr;

import android.app.Application;

import com.valdelia.wadmr.database.DatabaseClient;

public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DatabaseClient.getInstance(getApplicationContext());
    }
}
