package com.valdelia.wadmr;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.valdelia.wadmr.database.DatabaseClient;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Base of the app's tests: the host's part (granting access, waiting for background work) and a
 * fresh database for each test, since DatabaseClient keeps one per process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected void grantNotificationAccess() {
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                "com.valdelia.wadmr/com.valdelia.wadmr.services.NotificationService");
    }

    protected void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds (file events on a loaded machine). */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition not met in time");
    }

    @After
    public void closeDatabase() throws Exception {
        Field field = DatabaseClient.class.getDeclaredField("mInstance");
        field.setAccessible(true);
        DatabaseClient client = (DatabaseClient) field.get(null);
        if (client != null) {
            client.getAppDatabase().close();
            field.set(null, null);
        }
    }
}
