/*
 * Runs as an AsyncTask that copies the wadb database file into a time-stamped .sqlite file in a
 * backup folder under external storage. A progress dialog is shown on the UI thread before the
 * work starts, and the copy runs in the background. Afterwards the dialog is dismissed and the
 * subclass's onCompleted or onFailed runs. The context has to be one that can host a dialog.
 */
package com.valdelia.wadmr.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.valdelia.wadmr.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public abstract  class ExportDatabase extends AsyncTask<Void, Void, Boolean> {

    private ProgressDialog mProgressDialog;
    private Context mContext;

    public  ExportDatabase(Context context){
        mContext=context;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is created here and dismissed in onPostExecute, so both steps happen on the
        // UI thread.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setTitle(R.string.app_name);
        mProgressDialog.setMessage("Data is being exported...");
        mProgressDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        boolean done = false;
        try {
            // Any exception from the copy becomes false and therefore leads to onFailed.
            done = takeBackupDbFile();
            Log.wtf("BACKUP_UTIL", "Backup Taken");
        } catch (Exception e) {
            return false;
        }
        return done;
    }

    @Override
    protected void onPostExecute(Boolean isExported) {

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // isExported cannot be null here, because doInBackground returns only a primitive true or
        // false.
        if (isExported) {
            onCompleted();
        } else {
            onFailed();
        }
    }

    private boolean takeBackupDbFile() {
        try {
            // Creates WARecover/Backup under external storage when it is missing.
            File sd = Common.getDirectory("WARecover/Backup");

            File data = Environment.getDataDirectory();

            // If the folder is not writable or the database is missing nothing is copied and false
            // is returned, so onFailed runs.
            if (sd.canWrite()) {

                // Points to the app's database file under the platform data directory; File
                // collapses the doubled slashes into single separators.
                String currentDBPath = "//data//" + mContext.getApplicationContext().getPackageName() + "//databases//wadb";
                // Down to the second, so only two backups made within the same second collide.
                String backupFilename = "data_" + Common.GetCustomDate("ddMMyyyyHHmmss") + ".sqlite";
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, backupFilename);

                if (currentDB.exists()) {
                    // transferFrom copies src.size() bytes into the destination starting at
                    // position 0, and try-with-resources closes both channels.
                    try (FileChannel src = new FileInputStream(currentDB).getChannel();
                         FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                        dst.transferFrom(src, 0, src.size());
                    }
                    return true;
                }
            }
            return false;

        } catch (Exception e) {

            return false;
        }
    }

    /**
     * Both callbacks run on the UI thread after the dialog has been dismissed.
     */
    protected abstract void onCompleted();
    protected abstract void onFailed();
}
