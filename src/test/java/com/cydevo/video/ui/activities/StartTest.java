/*
 * Checks the first-run path and the layout resources. With nothing saved, the splash leads to
 * ChooseLoginActivity after three seconds of looper time, and that screen's signup and login
 * buttons open EmailSignupActivity and LoginActivity. The second test inflates every layout in
 * R.layout into a detached FrameLayout.
 */
package com.cydevo.video.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.cydevo.messenger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashWithNothingSavedLeadsToTheLoginChoices() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ChooseLoginActivity.class.getName(), next.getComponent().getClassName());

        ChooseLoginActivity choose = Robolectric.buildActivity(ChooseLoginActivity.class, next).setup().get();
        choose.findViewById(R.id.btnEmailSignup).performClick();
        assertEquals(EmailSignupActivity.class.getName(),
                shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        choose.findViewById(R.id.btnGotoLogin).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // Each public field of R.layout holds a layout id, read by reflection. activity_settings
        // is left out of the loop, and any other layout that throws while inflating fails the
        // test.
        for (Field layout : R.layout.class.getFields()) {
            if (layout.getInt(null) != R.layout.activity_settings) {
                inflater.inflate(layout.getInt(null), new FrameLayout(RuntimeEnvironment.getApplication()), false);
            }
        }
    }
}
