/*
 * Drives the app's push handling on Robolectric by broadcasting intents to the application's own
 * package and reading what they started. Opening a push must start SplashActivity as a new task
 * carrying the push's data extra. A user-present broadcast must start PushService once the backend
 * answers and leave NetworkUtils.isConnected true. With no active network nothing starts and the
 * flag ends false.
 */
package com.cydevo.video.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cydevo.video.Backend;
import com.cydevo.video.ui.activities.SplashActivity;
import com.cydevo.video.utils.NetworkUtils;
import com.parse.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void openingAPushStartsSplashAsANewTaskWithItsExtras() {
        app.sendBroadcast(new Intent("com.parse.push.intent.OPEN").setPackage(app.getPackageName())
                .putExtra("com.parse.Data", "{\"alert\":\"New video\"}"));
        // Broadcasts are delivered through the main looper, so it is idled before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("{\"alert\":\"New video\"}", started.getStringExtra("com.parse.Data"));
    }

    @Test
    public void aPushStartStartsPushServiceWhenTheBackendAnswers() {
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT).setPackage(app.getPackageName()));
        // The service start waits on a backend answer, so the test keeps idling until a start is
        // recorded instead of idling once.
        Backend.idleUntil(() -> shadowOf(app).peekNextStartedService() != null);

        assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(NetworkUtils.isConnected);
    }

    @Test
    public void withoutANetworkNoServiceStarts() {
        // Set true first, so the final false can only come from the receiver.
        NetworkUtils.isConnected = true;
        // A null active network leaves the emulated device offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(NetworkUtils.isConnected);
    }
}
