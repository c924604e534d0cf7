/*
 * Runs the App test class through JUnitCore from a plain main, prints each failure's stack trace,
 * and exits with 0 on success or 1 otherwise. App.run builds the splash activity, then keeps
 * waiting for the current screen to start another activity and builds that one from the captured
 * intent. The login screens are filled in at most once, because the username is cleared after the
 * login click.
 */
package com.cydevo.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cydevo.messenger.R;
import com.cydevo.video.ui.activities.ChooseLoginActivity;
import com.cydevo.video.ui.activities.LoginActivity;
import com.cydevo.video.ui.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app from its launcher activity under Robolectric, its host here (not a test): follows
 * each activity the app starts, prints its name, saves a PNG of it to target/screens, and stops
 * when a screen waits for input. With -Dusername= and -Dpassword= it signs in on the login screen.
 */
public class Launcher {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(App.class);
        result.getFailures().forEach(f -> f.getException().printStackTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Robolectric's runner gives the activities an Android environment, and native graphics mode
     * lets show draw real pixels into the bitmap.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class App {

        @Test
        public void run() throws Exception {
            // An empty default skips both sign-in branches, so without -Dusername the run stops on
            // the first screen that waits.
            String username = System.getProperty("username", "");
            Activity screen = show(Robolectric.buildActivity(SplashActivity.class).setup().get());
            while (true) {
                Intent next = waitForNext(screen);
                // The login button is pressed only when the screen started nothing on its own; the
                // launcher then waits again for whatever the click starts.
                if (next == null && screen instanceof ChooseLoginActivity && !username.isEmpty()) {
                    screen.findViewById(R.id.btnGotoLogin).performClick();
                    next = waitForNext(screen);
                } else if (next == null && screen instanceof LoginActivity && !username.isEmpty()) {
                    ((EditText) screen.findViewById(R.id.txtUsername)).setText(username);
                    ((EditText) screen.findViewById(R.id.txtPassword)).setText(System.getProperty("password", ""));
                    screen.findViewById(R.id.btnLogin).performClick();
                    // Cleared after one try, so a failed login ends the run on the login screen
                    // instead of retrying.
                    username = "";
                    next = waitForNext(screen);
                }
                if (next == null) {
                    System.out.println("Waiting for input on " + screen.getClass().getSimpleName());
                    return;
                }
                // The captured intent is handed to the new activity, so it receives the same
                // extras the app sent.
                screen = show(Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
            }
        }

        /** Lets the main looper, the app's timers and its background calls run for up to 20 s. */
        private Intent waitForNext(Activity screen) throws InterruptedException {
            // Up to 200 rounds of 100 ms looper time plus 100 ms of real sleep, roughly 20 s in
            // all, so background threads have time to finish their calls.
            for (int i = 0; i < 200; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next != null) {
                    return next;
                }
                Thread.sleep(100);
            }
            return null;
        }

        private Activity show(Activity screen) throws Exception {
            // Two seconds of looper time let posted work and timers run before the screen is
            // drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            View root = screen.getWindow().getDecorView();
            // The window has no real display behind it, so it is measured and laid out by hand at
            // a fixed 480 x 800 before drawing.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The file is named after the activity class, so a screen shown twice overwrites its
            // earlier picture.
            File file = new File("target/screens", screen.getClass().getSimpleName() + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + screen.getClass().getSimpleName() + " (" + file + ")");
            return screen;
        }
    }
}
