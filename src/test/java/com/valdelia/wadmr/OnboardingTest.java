/*
 * Checks that the launcher routes a new user. Without notification access FirstMainActivity
 * finishes and opens NotificationPermissionScreen. With only that access it opens
 * StoragePermissionScreen. Tapping each screen's layout_enable card asks for the access, and the
 * screen moves on, finishing itself, only once the access is granted.
 */
package com.valdelia.wadmr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.valdelia.wadmr.screens.NotificationPermissionScreen;
import com.valdelia.wadmr.screens.StoragePermissionScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** J1: the launcher sends a new user through notification access, then storage access. */
public class OnboardingTest extends AppTestCase {

    /**
     * Every launch here is expected to finish the launcher at once and start one screen, whose
     * intent is returned.
     */
    private Intent launch() {
        Activity first = Robolectric.buildActivity(FirstMainActivity.class).setup().get();
        assertTrue(first.isFinishing());
        return shadowOf(first).getNextStartedActivity();
    }

    @Test
    public void withoutNotificationAccessTheCardOpensSettingsAndAccessMovesOn() {
        Intent intent = launch();
        assertEquals(NotificationPermissionScreen.class.getName(), intent.getComponent().getClassName());

        ActivityController<NotificationPermissionScreen> controller = Robolectric.buildActivity(NotificationPermissionScreen.class, intent).setup();
        NotificationPermissionScreen screen = controller.get();
        screen.findViewById(R.id.layout_enable).performClick();
        // The settings intent is looked up on the application's shadow, not on the screen's.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());

        // Still without access, the screen stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(screen).getNextStartedActivity());

        grantNotificationAccess();
        // Pausing and resuming stands for the user coming back from the settings screen with
        // access now given.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(StoragePermissionScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutStorageTheCardAsksForReadAndWriteAndAGrantOpensTheTabs() {
        grantNotificationAccess();
        Intent intent = launch();
        assertEquals(StoragePermissionScreen.class.getName(), intent.getComponent().getClassName());

        StoragePermissionScreen screen = Robolectric.buildActivity(StoragePermissionScreen.class, intent).setup().get();
        screen.findViewById(R.id.layout_enable).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // assertArrayEquals is order sensitive, so read must come before write.
        String[] both = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(both, request.requestedPermissions);
        // Clears whatever the click started, so the checks below see only what the permission
        // results start.
        shadowOf(screen).getNextStartedActivity();

        // A denial keeps the user here.
        screen.onRequestPermissionsResult(request.requestCode, both, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Access is granted before the result arrives, so both the result array and any live
        // permission check agree.
        grantStorage();
        screen.onRequestPermissionsResult(request.requestCode, both, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(FirstMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
