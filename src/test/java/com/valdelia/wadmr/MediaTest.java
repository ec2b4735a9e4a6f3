/*
 * Tests for backing up chat media and for the screens that list the backups. A file written under
 * the chat app's media folders on external storage is expected to be copied into the app's
 * internal images directory and recorded as a row in the Room database. The launcher's Media tab
 * and the deleted images list are then checked against those rows. Helpers work out the expected
 * copy path, wait until a copy's bytes match its original, insert rows directly and run DAO calls
 * off the main thread. A service that a test starts is kept in a field so that the @After hook can
 * destroy it.
 */
package com.valdelia.wadmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelia.wadmr.database.DAO;
import com.valdelia.wadmr.database.DatabaseClient;
import com.valdelia.wadmr.fragments.MediaFragment;
import com.valdelia.wadmr.models.WAImage;
import com.valdelia.wadmr.screens.StatusImageViewActivity;
import com.valdelia.wadmr.screens.StatusVideoPlayerActivity;
import com.valdelia.wadmr.services.MediaListenerService;
import com.valdelia.wadmr.utils.Common;
import com.valdelia.wadmr.utils.Constants;
import com.valdelia.wadmr.utils.RecursiveFileObserver;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Backing up media (J6), the Media tab (J7) and the deleted images screen (J8). */
public class MediaTest extends AppTestCase {

    /**
     * Set by startApp or startService. It stays null in tests that never start the listener, which
     * is why stopService checks it first.
     */
    private ServiceController<MediaListenerService> service;

    /**
     * Runs after every test, failed ones included, so the service a test started is destroyed
     * before the next test begins.
     */
    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void newMediaAreBackedUpAndListedNewestFirstInTheMediaTab() throws Exception {
        startApp();
        // Each file is awaited before the next one is dropped, so the three backups happen in a
        // known order. The list is then expected to show the last one first: the voice note at
        // position 0, the video at 1 and the image at 2.
        File jpg = drop("WhatsApp Images", "IMG-1.jpg");
        awaitCopy(jpg);
        File mp4 = drop("WhatsApp Video", "VID-1.mp4");
        awaitCopy(mp4);
        awaitCopy(drop("WhatsApp Voice Notes", "PTT-1.opus"));
        // A copy on disk does not by itself show that its row was stored, so the test also waits
        // for three rows through the DAO.
        waitFor(() -> db(() -> dao().getAllImages().size()) == 3);

        // A new launcher is built once the rows exist. The one built in startApp only served to
        // start the service.
        FirstMainActivity home = Robolectric.buildActivity(FirstMainActivity.class).setup().get();
        RecyclerView list = mediaList(home);
        // The adapter can be set after setup returns, so both its presence and its count are part
        // of the wait condition.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals(Constants.TYPE_VOICE, list.getAdapter().getItemViewType(0));
        assertEquals(Constants.TYPE_VIDEO, list.getAdapter().getItemViewType(1));
        assertEquals(Constants.TYPE_IMAGE, list.getAdapter().getItemViewType(2));
        assertNotNull(item(list, 0).findViewById(R.id.voicePlayerView));

        // Tapping the image row should open the viewer with the absolute path of the internal
        // copy, not of the original, under "ImagePath". The video row passes its copy's path as
        // "VideoUrl" in the same way.
        item(list, 2).performClick();
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(StatusImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(copy(jpg).getAbsolutePath(), viewer.getStringExtra("ImagePath"));
        item(list, 1).performClick();
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(StatusVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(copy(mp4).getAbsolutePath(), player.getStringExtra("VideoUrl"));
    }

    @Test
    public void mediaDeletedInWhatsAppShowUnderTheirDateInImagesList() throws Exception {
        startApp();
        // moveIn gives the two files fixed modification times, the image at noon and notes.txt
        // exactly 24 hours later. The date headers in the deleted list are expected to follow
        // these times.
        long day = new DateTime(2021, 3, 15, 12, 0).getMillis();
        File jpg = moveIn("WhatsApp Images", "IMG-2.jpg", day);
        File doc = moveIn("WhatsApp Images", "notes.txt", day + 24 * 3600 * 1000L);
        awaitCopy(drop("WhatsApp Video", "VID-2.mp4"));
        waitFor(() -> db(() -> dao().getAllImages().size()) == 3);
        // Deleting the originals from the watched folder is what should flag their rows. The video
        // stays, so the test waits for exactly two deleted rows out of three.
        assertTrue(jpg.delete() && doc.delete());
        waitFor(() -> db(() -> dao().getAllDeletedImages(true).size()) == 2);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Menu item 1 is expected to start an activity. Its intent is handed to ImagesListActivity
        // so the screen gets the same extras a real tap would give it.
        shadowOf(main).clickMenuItem(1);
        ImagesListActivity deleted = Robolectric.buildActivity(ImagesListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = deleted.findViewById(R.id.recycler_view);
        // Four items means a date header and a file row for each day, with the later day first. So
        // position 0 is a header and position 1 is notes.txt.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertEquals("16 March 2021", text(item(list, 0), R.id.text_view_name));
        assertEquals("notes.txt", text(item(list, 1), R.id.text_view));
        assertEquals("15 March 2021", text(item(list, 2), R.id.text_view_name));
        assertEquals("IMG-2.jpg", text(item(list, 3), R.id.text_view));

        item(list, 3).performClick();
        Intent viewer = shadowOf(deleted).getNextStartedActivity();
        assertEquals(StatusImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(copy(jpg).getAbsolutePath(), viewer.getStringExtra("ImagePath"));
        // notes.txt is neither an image, a video nor a voice note by its name, so tapping it is
        // expected to show this toast instead of the viewer.
        item(list, 1).performClick();
        assertEquals("This file cannot be opened !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typeComesFromTheName() {
        // getFileType is static and is given bare names with no file behind them. Any name outside
        // the three known kinds gives 0.
        assertEquals(Constants.TYPE_IMAGE, MediaListenerService.getFileType("a.jpg"));
        assertEquals(Constants.TYPE_VIDEO, MediaListenerService.getFileType("a.mp4"));
        assertEquals(Constants.TYPE_VOICE, MediaListenerService.getFileType("a.opus"));
        assertEquals(0, MediaListenerService.getFileType("a.txt"));
    }

    @Test
    public void changedFileIsCopiedAgainButRecordedOnce() throws Exception {
        startService();
        File jpg = drop("WhatsApp Images", "IMG-3.jpg");
        awaitCopy(jpg);
        // The rewrite changes the bytes, so the second awaitCopy passes only once the copy holds
        // "changed picture".
        Files.write(jpg.toPath(), "changed picture".getBytes());
        awaitCopy(jpg);
        // The backups run one after another, so once this one is recorded the change is done.
        awaitCopy(drop("WhatsApp Images", "IMG-4.jpg"));
        waitFor(() -> db(() -> dao().getImageByName("IMG-4.jpg")) != null);
        // Two rows, one for IMG-3 and one for IMG-4, show that the rewrite did not add a second
        // row for IMG-3.
        assertEquals(2, (int) db(() -> dao().getAllImages().size()));
    }

    @Test
    public void recursiveObserverHandsOnADeletionInASubfolderWithItsFullPath() throws Exception {
        // No service runs in this test. The observer is placed on the Media folder, one level
        // above the folder that holds the file, so the deletion happens inside a subfolder.
        File jpg = drop("WhatsApp Images", "IMG-5.jpg");
        // FileObserver delivers events on its own thread while the test thread reads the list,
        // hence a thread-safe list.
        List<String> deleted = new CopyOnWriteArrayList<>();
        RecursiveFileObserver observer = new RecursiveFileObserver(jpg.getParentFile().getParent()) {
            @Override
            public void onEvent(int event, String path) {
                // The event is a bit mask, so DELETE is tested with & because other flags can come
                // with it. The two file hooks are left empty so that only onEvent records
                // anything.
                if ((event & FileObserver.DELETE) != 0) {
                    deleted.add(path);
                }
            }

            @Override
            public void onCreateFile(String path) {
            }

            @Override
            public void onDeleteFile(String path) {
            }
        };
        observer.startWatching();
        try {
            assertTrue(jpg.delete());
            // The expected value is the file's full path. A plain FileObserver reports only the
            // name relative to the folder it watches.
            waitFor(() -> deleted.contains(jpg.getPath()));
        } finally {
            // In finally, so a failed wait does not leave the observer running.
            observer.stopWatching();
        }
    }

    @Test
    public void onlyRowsWhoseCopyExistsAreListed() throws Exception {
        // The arguments are name, deleted flag and whether the copy exists. Only rows whose copy
        // is on disk should appear: kept.jpg and deleted.jpg in the Media tab, and deleted.jpg
        // alone in the deleted list. orphan.jpg has a copy but no row and must not be listed.
        row("kept.jpg", false, true);
        row("gone.jpg", false, false);
        row("deleted.jpg", true, true);
        row("lost.jpg", true, false);
        Files.write(copy(new File("orphan.jpg")).toPath(), "x".getBytes());
        // No media folders are created and no service is started here, so the inserted rows and
        // files are the only input.
        grantNotificationAccess();
        grantStorage();

        RecyclerView media = mediaList(Robolectric.buildActivity(FirstMainActivity.class).setup().get());
        waitFor(() -> media.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < media.getAdapter().getItemCount(); i++) {
            names.add(text(item(media, i), R.id.text_view));
        }
        // All the rows share nearly the same createdAt, so the names are sorted and the list order
        // is not checked.
        names.sort(null);
        assertEquals(List.of("deleted.jpg", "kept.jpg"), names);

        RecyclerView deleted = Robolectric.buildActivity(ImagesListActivity.class).setup().get()
                .findViewById(R.id.recycler_view);
        waitFor(() -> deleted.getAdapter() != null);
        // Two items for one deleted row: its date header at 0 and the file row at 1.
        assertEquals(2, deleted.getAdapter().getItemCount());
        assertEquals("deleted.jpg", text(item(deleted, 1), R.id.text_view));
    }

    @Test
    public void onlyOldCopiesWithoutRowAreCleared() throws Exception {
        // One hour ago. old.jpg has no row and is old, so it must be removed. recorded.jpg is just
        // as old but has a row. recent.jpg has no row but was just written. Both of those must
        // stay.
        long old = System.currentTimeMillis() - 3600 * 1000L;
        row("recorded.jpg", false, true);
        // row already wrote recorded.jpg's copy, so only the two files without rows are written
        // below.
        File recorded = copy(new File("recorded.jpg"));
        File orphan = copy(new File("old.jpg"));
        File recent = copy(new File("recent.jpg"));
        Files.write(orphan.toPath(), "x".getBytes());
        Files.write(recent.toPath(), "x".getBytes());
        // setLastModified returns false when it fails. The assertion stops the test from running
        // on wrong times.
        assertTrue(orphan.setLastModified(old) && recorded.setLastModified(old));

        startService();
        waitFor(() -> !orphan.exists());
        Thread.sleep(500); // room for a wrong deletion of the others in the same pass
        assertTrue(recorded.exists());
        assertTrue(recent.exists());
    }

    // The app started as a user starts it, with its media listener running.
    private void startApp() throws Exception {
        // Both accesses are granted and the three media folders made before the launcher is built.
        // The launcher is expected to request MediaListenerService, and the service is then built
        // from that very intent.
        grantNotificationAccess();
        grantStorage();
        waFolder("WhatsApp Images");
        waFolder("WhatsApp Video");
        waFolder("WhatsApp Voice Notes");
        FirstMainActivity home = Robolectric.buildActivity(FirstMainActivity.class).setup().get();
        Intent started = shadowOf(home).getNextStartedService();
        assertEquals(MediaListenerService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records a started service, so the test creates it and calls
        // onStartCommand itself with flags 0 and start id 1.
        service = Robolectric.buildService(MediaListenerService.class, started).create().startCommand(0, 1);
    }

    /**
     * Starts the listener directly, without the launcher or any access grants, with only the
     * images folder present.
     */
    private void startService() {
        waFolder("WhatsApp Images");
        service = Robolectric.buildService(MediaListenerService.class).create().startCommand(0, 1);
    }

    private File waFolder(String name) {
        // mkdirs returns false when the folder already exists. That is ignored because every
        // helper call passes through here.
        File folder = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/" + name);
        folder.mkdirs();
        return folder;
    }

    private File drop(String folder, String name) throws Exception {
        File file = new File(waFolder(folder), name);
        // The content includes the name so that each file's bytes differ, which awaitCopy relies
        // on.
        Files.write(file.toPath(), ("content of " + name).getBytes());
        return file;
    }

    /** Moves a file with the given time into the folder, so the chat app's file keeps that time. */
    private File moveIn(String folder, String name, long time) throws Exception {
        // The file is written and dated outside the watched folder and then moved in. The folder
        // therefore sees it arrive with the chosen time already set, not the time of writing.
        File outside = new File(Environment.getExternalStorageDirectory(), name);
        Files.write(outside.toPath(), ("content of " + name).getBytes());
        assertTrue(outside.setLastModified(time));
        File file = new File(waFolder(folder), name);
        Files.move(outside.toPath(), file.toPath());
        awaitCopy(file);
        return file;
    }

    /**
     * Only the original's name is used, so originals with the same name in different folders map
     * to the same copy path.
     */
    private File copy(File original) {
        return new File(Common.getInternalImagesDirectory(app()), original.getName());
    }

    private void awaitCopy(File original) throws Exception {
        // The original is read once, before waiting. The copy passes only if it exists and holds
        // these same bytes, so a partial or older copy does not count.
        byte[] content = Files.readAllBytes(original.toPath());
        waitFor(() -> copy(original).exists()
                && Arrays.equals(content, Files.readAllBytes(copy(original).toPath())));
    }

    private void row(String name, boolean deleted, boolean withCopy) throws Exception {
        // The row's path points at the expected copy location even when withCopy is false and no
        // file is written there.
        File copy = copy(new File(name));
        if (withCopy) {
            Files.write(copy.toPath(), name.getBytes());
        }
        WAImage image = new WAImage();
        image.setName(name);
        image.setPath(copy.getAbsolutePath());
        image.setCreatedAt(System.currentTimeMillis());
        image.setFileType(Constants.TYPE_IMAGE);
        image.setDeleted(deleted);
        db(() -> dao().insertImage(image));
    }

    private DAO dao() {
        return DatabaseClient.getInstance(app()).getAppDatabase().getDAO();
    }

    /** Room refuses the main thread. */
    private <T> T db(Callable<T> query) throws Exception {
        // A fresh single-thread executor per call, shut down in finally. get rethrows a failing
        // query wrapped in an ExecutionException.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(query).get();
        } finally {
            executor.shutdown();
        }
    }

    private RecyclerView mediaList(FirstMainActivity home) {
        // Returns the list of the first MediaFragment found. If the launcher sent the user to a
        // permission screen instead, no such fragment exists and the test fails here.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MediaFragment) {
                return fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no Media tab");
    }

    private View item(RecyclerView list, int position) {
        // Scrolling and then idling the main looper lays out the row.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        // Throws if the id is missing from the view or is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
