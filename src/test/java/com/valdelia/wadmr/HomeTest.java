/*
 * Robolectric tests of the two home screens and the export action. The launcher test checks the
 * tab titles and that the media backup service starts. The export test first sees the export fail,
 * then links a fake data directory so the copy succeeds. The two classic-home tests cover the
 * screen with and without granted access.
 */
package com.valdelia.wadmr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.valdelia.wadmr.services.MediaListenerService;
import com.valdelia.wadmr.services.NotificationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** J2 tabbed home, J12 export and J13 classic home. */
public class HomeTest extends AppTestCase {

    @Test
    public void launcherShowsTheThreeTabsAndStartsTheMediaBackup() {
        grantNotificationAccess();
        grantStorage();
        FirstMainActivity activity = Robolectric.buildActivity(FirstMainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Measuring and laying out at a fixed 480 by 800 gives the pager and its tab strip a real
        // size before the titles are read.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> titles = new ArrayList<>();
        // The tab strip is taken to be the pager's first child, and each of its children a title
        // TextView in tab order.
        PagerTabStrip strip = (PagerTabStrip) pager.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("Messages", "Media", "Status"), titles);
        // getNextStartedService returns the earliest recorded start not yet taken, so this is the
        // first service the launcher started.
        assertEquals(MediaListenerService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void exportCopiesTheDatabaseIntoTheBackupFolder() throws Exception {
        grantNotificationAccess();
        grantStorage();
        FirstMainActivity activity = Robolectric.buildActivity(FirstMainActivity.class).setup().get();
        File database = app().getDatabasePath("wadb");
        // Export copies the database file, so the test waits until the launched screen has caused
        // that file to be created.
        waitFor(() -> database.exists());
        File backupFolder = new File(Environment.getExternalStorageDirectory(), "WARecover/Backup");

        // Before the host holds the database where the export looks, nothing is copied.
        assertTrue(shadowOf(activity).clickMenuItem(1));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Export failed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backupFolder.listFiles().length);
        // Reset so that the next wait sees only the second export's toast.
        ShadowToast.reset();

        // The host's part: the data directory holds data/<package>/databases/wadb.
        File dataDirectory = Files.createTempDirectory("data").toFile();
        new File(dataDirectory, "data").mkdirs();
        // The link makes data/<package> point at the app's real data folder, two levels above the
        // database file.
        Files.createSymbolicLink(new File(dataDirectory, "data/com.valdelia.wadmr").toPath(), database.getParentFile().getParentFile().toPath());
        // Redirects Environment's data directory field to the temp folder, so the export's lookup
        // goes through the link.
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", dataDirectory);

        assertTrue(shadowOf(activity).clickMenuItem(1));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Data exported to WARecover/Backup", ShadowToast.getTextOfLatestToast());
        File[] backups = backupFolder.listFiles();
        assertEquals(1, backups.length);
        // The backup is named data_ followed by 14 digits and .sqlite, and its bytes must equal
        // the live database file.
        assertTrue(backups[0].getName().matches("data_\\d{14}\\.sqlite"));
        assertArrayEquals(Files.readAllBytes(database.toPath()), Files.readAllBytes(backups[0].toPath()));
    }

    @Test
    public void classicHomeWithoutAccessAsksForStorageAndOffersSettings() {
        // No access is granted here, so the classic home runs with neither notification access nor
        // storage.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(NotificationService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // Storage is asked for, and the media backup waits for it.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(shadowOf(activity).getNextStartedService());

        shadowOf(activity).getNextStartedActivity();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button must open the notification listener settings; idling runs the
        // click's posted work first.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
    }

    @Test
    public void classicHomeWithAccessStartsBothServicesAndOpensImages() {
        grantNotificationAccess();
        grantStorage();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(NotificationService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // With access granted, the notification service starts before the media backup service.
        assertEquals(MediaListenerService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // On the classic home, menu item 1 opens the list of deleted media.
        assertTrue(shadowOf(activity).clickMenuItem(1));
        assertEquals(ImagesListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
