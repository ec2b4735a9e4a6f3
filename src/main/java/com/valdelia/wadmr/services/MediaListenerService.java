/*
 * Keeps private copies of the chat app's media. A recursive observer sends every event to backUp,
 * which copies an existing regular file into the internal images folder and adds a WAImage row the
 * first time its name is seen. One Rx observer per folder turns DELETE events into markDeleted.
 * All this work is queued on one single-thread executor, and setup happens once per service
 * instance.
 */
package com.valdelia.wadmr.services;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.FileObserver;
import android.os.IBinder;

import com.github.fenlaro.rxfileobserver.FileEvent;
import com.github.fenlaro.rxfileobserver.RxFileObserver;
import com.valdelia.wadmr.database.DAO;
import com.valdelia.wadmr.database.DatabaseClient;
import com.valdelia.wadmr.models.WAImage;
import com.valdelia.wadmr.utils.Common;
import com.valdelia.wadmr.utils.Constants;
import com.valdelia.wadmr.utils.RecursiveFileObserver;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Backs up each new or changed file under the chat app's media folder into the app's own image
 * folder, and marks a backed-up file deleted when the chat app deletes its original.
 */
public class MediaListenerService extends Service {

    /**
     * A single thread runs copies and updates in the order events were queued, so a delete follows
     * any copy queued before it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<Subscription> subscriptions = new ArrayList<>();
    private RecursiveFileObserver fileObserver;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every startService call; the null check prevents a second set of observers and a
        // second cleanup of old files.
        if (fileObserver == null) {
            Common.deleteOldFiles(this);
            startWatching(new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media"));
        }
        return START_STICKY;
    }

    private void startWatching(File mediaFolder) {
        fileObserver = new RecursiveFileObserver(mediaFolder.getAbsolutePath()) {
            @Override
            public void onEvent(int event, String path) {
                // Every event type, including deletes and folder events, goes down the copy path;
                // backUp drops anything that is not an existing regular file.
                onCreateFile(path);
            }

            @Override
            public void onCreateFile(final String path) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        backUp(new File(path));
                    }
                });
            }

            @Override
            public void onDeleteFile(final String path) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        markDeleted(new File(path).getName());
                    }
                });
            }
        };
        try {
            fileObserver.startWatching();
            // Deletion watching starts only if startWatching did not throw; fileObserver stays set
            // either way, so later start commands do not retry.
            watchDeletions(mediaFolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every event of the recursive observer goes to backUp, which skips a path that is no longer
     * a file, so each folder gets its own observer for deletions.
     */
    private void watchDeletions(final File folder) {
        subscriptions.add(RxFileObserver.create(folder).subscribe(new Action1<FileEvent>() {
            @Override
            public void call(FileEvent fileEvent) {
                // event is a bit mask, so DELETE is tested bitwise, and other flags set alongside
                // it do not hide it.
                if ((fileEvent.getEvent() & FileObserver.DELETE) != 0) {
                    // The Rx event's path is relative to the watched folder, so the full path is
                    // rebuilt before it goes to the queued handler.
                    fileObserver.onDeleteFile(folder + "/" + fileEvent.getPath());
                }
            }
        }));
        // Covers only the subfolders that exist at this moment; listFiles gives null when a folder
        // cannot be listed, which ends the recursion there.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    watchDeletions(file);
                }
            }
        }
    }

    private void backUp(File file) {
        try {
            if (!file.isFile()) {
                return;
            }
            // The copy is named after the original alone, so same-named originals in different
            // folders share and overwrite one copy.
            File copy = new File(Common.getInternalImagesDirectory(this), file.getName());
            Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);

            DAO dao = DatabaseClient.getInstance(this).getAppDatabase().getDAO();
            // A row is inserted only for a name not seen before; later events refresh the copy on
            // disk but leave the row's time and type unchanged.
            if (dao.getImageByName(file.getName()) == null) {
                WAImage image = new WAImage();
                image.setName(file.getName());
                image.setPath(copy.getAbsolutePath());
                image.setCreatedAt(file.lastModified());
                image.setFileType(getFileType(file.getName()));
                dao.insertImage(image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getFileType(String name) {
        if (Common.isImageFile(name)) {
            return Constants.TYPE_IMAGE;
        } else if (Common.isVideoFile(name)) {
            return Constants.TYPE_VIDEO;
        } else if (Common.isVoiceNote(name)) {
            return Constants.TYPE_VOICE;
        }
        // Returns 0 when no check matches; the checks run image, video, then voice, so the first
        // match wins.
        return 0;
    }

    private void markDeleted(String name) {
        try {
            DAO dao = DatabaseClient.getInstance(this).getAppDatabase().getDAO();
            WAImage image = dao.getImageByName(name);
            if (image != null) {
                image.setDeleted(true);
                dao.updateImage(image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fileObserver != null) {
            fileObserver.stopWatching();
        }
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
