package com.valdelia.wadmr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.provider.Settings;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void tabs() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners", "com.valdelia.wadmr/com.valdelia.wadmr.services.NotificationService");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FirstMainActivity a = Robolectric.buildActivity(FirstMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager vp = a.findViewById(R.id.view_pager);
        assertEquals("Media", vp.getAdapter().getPageTitle(1));
        assertEquals(MediaListenerServiceName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
    }
    static String MediaListenerServiceName() { return "com.valdelia.wadmr.services.MediaListenerService"; }
}
