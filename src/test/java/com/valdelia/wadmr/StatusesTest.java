/*
 * Tests for the launcher's Status tab and the viewer and player it opens. Files are written into
 * the status folder and the "Downloaded Statuses" folder under external storage. The tab is opened
 * with both accesses granted and its AsyncTasks are drained. Its two lists are then read by tile
 * label, and tiles are tapped to get the intents passed to StatusImageViewActivity and
 * StatusVideoPlayerActivity. Saving, sharing and the result each screen returns are checked
 * against the folders. The size qualifier gives a screen tall enough for names, which expects
 * every tile to be laid out as a child.
 */
package com.valdelia.wadmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.valdelia.wadmr.fragments.StatusesFragment;
import com.valdelia.wadmr.screens.StatusImageViewActivity;
import com.valdelia.wadmr.screens.StatusVideoPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** J9 statuses tab, J10 image viewer, J11 video player, from the launcher's Status tab. */
@Config(qualifiers = "w800dp-h1000dp")
public class StatusesTest extends AppTestCase {

    /**
     * External storage root. statuses is the folder the tab lists. saved is where saving copies
     * files and what the second list shows.
     */
    private final File root = Environment.getExternalStorageDirectory();
    private final File statuses = new File(root, "WhatsApp/Media/.Statuses");
    private final File saved = new File(root, "Downloaded Statuses");
    /**
     * Kept as a controller so a test can pause and resume the launcher to reload the tab.
     */
    private ActivityController<FirstMainActivity> main;
    private StatusesFragment fragment;

    private File write(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // "data of " plus the name, which assertHolds later compares.
            out.write(("data of " + name).getBytes());
        }
        return file;
    }

    /** Launcher with access granted, Status tab chosen, saved list loaded. */
    private void openStatusTab() throws Exception {
        grantNotificationAccess();
        grantStorage();
        main = Robolectric.buildActivity(FirstMainActivity.class).setup();
        ((ViewPager) main.get().findViewById(R.id.view_pager)).setCurrentItem(2);
        waitFor(() -> findFragment() != null);
        fragment = findFragment();
        waitForTasks();
    }

    /** Waits until the AsyncTasks started so far have run (they run one after another), then runs their results. */
    private void waitForTasks() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so this marker runs only
        // after every earlier task. Idling afterwards runs the onPostExecute callbacks those tasks
        // posted to the main looper.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitFor(done::get);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private StatusesFragment findFragment() {
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            // A fragment can exist before its view does, and the lists are read from the view.
            if (f instanceof StatusesFragment && f.getView() != null) {
                return (StatusesFragment) f;
            }
        }
        return null;
    }

    private RecyclerView list(int id) {
        return fragment.getView().findViewById(id);
    }

    private TextView message(int id) {
        return fragment.getView().findViewById(id);
    }

    /** Shown tile names of a list, sorted (the folder's order is the file system's). */
    private List<String> names(int id) throws Exception {
        RecyclerView rv = list(id);
        // The count is read once, and the wait lasts until that many tiles are laid out. A list
        // without an adapter counts as 0.
        int count = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
        waitFor(() -> rv.getChildCount() == count);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.text_view_name)).getText().toString());
        }
        Collections.sort(names);
        return names;
    }

    private View tile(int id, String name) throws Exception {
        names(id);
        RecyclerView rv = list(id);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView label = rv.getChildAt(i).findViewById(R.id.text_view_name);
            // Labels look like "Image: a.jpg", so a suffix match on ": " plus the name finds the
            // tile whatever its kind.
            if (label.getText().toString().endsWith(": " + name)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** Taps a tile and returns the screen it asked for (through startActivityForResult). */
    private Intent tap(int id, String name, Class<?> screen) throws Exception {
        tile(id, name).performClick();
        // Tiles start their screens from the launcher activity, so the intent is read from main,
        // not from the fragment.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The file holds what write() put in its namesake. */
    private void assertHolds(File file) throws Exception {
        assertTrue(file + " missing", file.isFile());
        assertEquals("data of " + file.getName(), new String(Files.readAllBytes(file.toPath())));
    }

    /** The share chooser the screen fired, offering a .jpg as an image and an .mp4 as a video, and the file it shares. */
    private Uri sharedFile(Activity screen) {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, which carries the file as EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(file.getPath().endsWith(".jpg") ? "image/*" : "video/*", send.getType());
        return file;
    }

    private void assertDownloadedResult(Activity screen) {
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Both a RESULT_OK code and the "Downloaded" extra set to true are required.
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("Downloaded", false));
    }

    @Test
    public void statusTabListsStatusesAndSavedOnesAndDeletesASavedImage() throws Exception {
        // .nomedia must not become a tile, and b.png counts as an image, giving the three names
        // below.
        File a = write(statuses, "a.jpg");
        write(statuses, "b.png");
        File c = write(statuses, "c.mp4");
        write(statuses, ".nomedia");
        File s = write(saved, "s.jpg");
        openStatusTab();

        assertEquals(Arrays.asList("Image: a.jpg", "Image: b.png", "Video: c.mp4"), names(R.id.status_recycler_view));
        // With statuses present, the status list's empty message is hidden.
        assertEquals(View.GONE, message(R.id.text_view_message).getVisibility());
        assertEquals(Collections.singletonList("Image: s.jpg"), names(R.id.downloaded_status_recycler_view));
        assertEquals(a.getAbsolutePath(), tap(R.id.status_recycler_view, "a.jpg", StatusImageViewActivity.class)
                .getStringExtra("ImagePath"));
        assertEquals(c.getAbsolutePath(), tap(R.id.status_recycler_view, "c.mp4", StatusVideoPlayerActivity.class)
                .getStringExtra("VideoUrl"));

        // Long-press Delete through the tile's own context menu.
        View tile = tile(R.id.downloaded_status_recycler_view, "s.jpg");
        // ContextMenuBuilder is Android's internal menu class. createContextMenu fills it with the
        // tile's own entries, and the first one is expected to be Delete.
        ContextMenuBuilder menu = new ContextMenuBuilder(tile.getContext());
        tile.createContextMenu(menu);
        MenuItem delete = menu.getItem(0);
        assertEquals("Delete", delete.getTitle().toString());
        menu.performItemAction(delete, 0);
        assertFalse(s.exists());
        assertEquals(Collections.emptyList(), names(R.id.downloaded_status_recycler_view));
    }

    @Test
    public void viewerSavesAndSharesAStatusAndTheTabThenListsIt() throws Exception {
        write(statuses, "a.jpg");
        openStatusTab();
        // The saved folder has nothing yet, so its empty message shows.
        assertEquals(View.VISIBLE, message(R.id.text_view_b_message).getVisibility());

        StatusImageViewActivity viewer = Robolectric.buildActivity(StatusImageViewActivity.class,
                tap(R.id.status_recycler_view, "a.jpg", StatusImageViewActivity.class)).setup().get();
        viewer.findViewById(R.id.image_view_download).performClick();
        assertHolds(new File(saved, "a.jpg"));
        assertEquals("Successful", ShadowToast.getTextOfLatestToast());
        viewer.findViewById(R.id.image_view_share).performClick();
        // The share offers the saved copy, not the file in the status folder.
        assertEquals(Uri.fromFile(new File(saved, "a.jpg")), sharedFile(viewer));
        viewer.onBackPressed();
        assertDownloadedResult(viewer);

        // Pause and resume reload the saved list. waitForTasks lets that load finish before the
        // checks.
        main.pause().resume();
        waitForTasks();
        assertEquals(View.GONE, message(R.id.text_view_b_message).getVisibility());
        assertEquals(Collections.singletonList("Image: a.jpg"), names(R.id.downloaded_status_recycler_view));
    }

    @Test
    public void playerShowsProgressWhileBufferingAndSavesAndSharesAStatus() throws Exception {
        write(statuses, "c.mp4");
        openStatusTab();

        ActivityController<StatusVideoPlayerActivity> screen = Robolectric.buildActivity(StatusVideoPlayerActivity.class,
                tap(R.id.status_recycler_view, "c.mp4", StatusVideoPlayerActivity.class)).setup();
        StatusVideoPlayerActivity player = screen.get();
        View progress = player.findViewById(R.id.progress_bar);
        // Waits out the first load before driving buffering and ready states by calling the
        // listener callback directly.
        waitFor(() -> progress.getVisibility() == View.GONE);
        player.onPlayerStateChanged(true, Player.STATE_BUFFERING);
        assertEquals(View.VISIBLE, progress.getVisibility());
        player.onPlayerStateChanged(true, Player.STATE_READY);
        assertEquals(View.GONE, progress.getVisibility());

        // Left for another app and back: the video is prepared again and plays.
        screen.pause().stop().restart().resume();
        // The screen's private "player" field is read by reflection to check its playback state
        // after the restart.
        Field exo = StatusVideoPlayerActivity.class.getDeclaredField("player");
        exo.setAccessible(true);
        waitFor(() -> ((SimpleExoPlayer) exo.get(player)).getPlaybackState() == Player.STATE_READY);

        player.findViewById(R.id.image_view_download).performClick();
        assertHolds(new File(saved, "c.mp4"));
        assertEquals("Successful", ShadowToast.getTextOfLatestToast());
        // The saved copy is removed before sharing. The share must then save it again before
        // offering it, as the following assertHolds shows.
        new File(saved, "c.mp4").delete();
        player.findViewById(R.id.image_view_share).performClick();
        assertEquals(Uri.fromFile(new File(saved, "c.mp4")), sharedFile(player));
        assertHolds(new File(saved, "c.mp4"));
        player.onBackPressed();
        assertDownloadedResult(player);
    }

    @Test
    public void savedStatusHidesSaveSharesItselfAndOnlyAFirstSaveOrShareGivesAResult() throws Exception {
        write(statuses, "a.jpg");
        File si = write(saved, "si.jpg");
        File sv = write(saved, "sv.mp4");
        openStatusTab();

        // Screens opened from the saved list hide their save button and share the saved file
        // itself. Leaving them gives no OK result, and the files are left untouched.
        Activity[] screens = {
                Robolectric.buildActivity(StatusImageViewActivity.class,
                        tap(R.id.downloaded_status_recycler_view, "si.jpg", StatusImageViewActivity.class)).setup().get(),
                Robolectric.buildActivity(StatusVideoPlayerActivity.class,
                        tap(R.id.downloaded_status_recycler_view, "sv.mp4", StatusVideoPlayerActivity.class)).setup().get()};
        File[] files = {si, sv};
        for (int i = 0; i < 2; i++) {
            assertEquals(View.GONE, screens[i].findViewById(R.id.image_view_download).getVisibility());
            screens[i].findViewById(R.id.image_view_share).performClick();
            assertEquals(Uri.fromFile(files[i]), sharedFile(screens[i]));
            screens[i].onBackPressed();
            assertTrue(screens[i].isFinishing());
            assertNotEquals(Activity.RESULT_OK, shadowOf(screens[i]).getResultCode());
        }
        assertHolds(si);
        assertHolds(sv);

        // A current status left without saving or sharing gives no result either.
        StatusImageViewActivity viewer = Robolectric.buildActivity(StatusImageViewActivity.class,
                tap(R.id.status_recycler_view, "a.jpg", StatusImageViewActivity.class)).setup().get();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.image_view_download).getVisibility());
        viewer.onBackPressed();
        assertNotEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
    }

    @Test
    public void deletedMediaImageSavesIntoWhatsDeleted() throws Exception {
        // The image lies outside both status folders. With Type "DeletedMedia", saving should
        // write to "Whats Deleted" under the root and not to the saved statuses folder.
        File image = write(new File(root, "backup"), "d.jpg");
        Intent intent = new Intent(app(), StatusImageViewActivity.class)
                .putExtra("ImagePath", image.getPath()).putExtra("Type", "DeletedMedia");
        StatusImageViewActivity viewer = Robolectric.buildActivity(StatusImageViewActivity.class, intent).setup().get();
        viewer.findViewById(R.id.image_view_download).performClick();
        assertHolds(new File(root, "Whats Deleted/d.jpg"));
        assertFalse(new File(saved, "d.jpg").exists());
    }

    @Test
    public void foldersHoldingOnlyNomediaShowBothEmptyMessages() throws Exception {
        // Folders holding only .nomedia count as empty. Both messages show and neither list has
        // any tile.
        write(statuses, ".nomedia");
        write(saved, ".nomedia");
        openStatusTab();
        assertEquals(View.VISIBLE, message(R.id.text_view_message).getVisibility());
        assertEquals(View.VISIBLE, message(R.id.text_view_b_message).getVisibility());
        assertEquals(0, list(R.id.status_recycler_view).getChildCount());
        assertEquals(0, list(R.id.downloaded_status_recycler_view).getChildCount());
    }
}
