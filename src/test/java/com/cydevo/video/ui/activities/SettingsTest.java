/*
 * Tests the settings screen for a user signed in as carol. The @Before step initialises CydevoApp,
 * saves carol's credentials, logs her in through Parse and builds SettingsActivity, so each test
 * starts on a live settings list. The click helper taps a list row by position, checks which
 * activity that tap starts, and returns the intent so a test can build that next screen from it.
 * The tests follow the reset row into ResetPasswordActivity, provoke a refused reset for a fresh
 * user without an email, and log out to show the splash then falls back to the login chooser.
 */
package com.cydevo.video.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.cydevo.video.Backend;
import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.utils.ResetPasswordActivity;
import com.parse.ParseUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SettingsActivity settings;

    @Before
    public void logInCarol() throws Exception {
        CydevoApp.getInstance().init(RuntimeEnvironment.getApplication());
        // The credentials are saved as well as the login so that the logout test has something to
        // clear; if logging out left them saved, a later SplashActivity would sign carol in again
        // instead of reaching the chooser.
        CydevoApp.getInstance().saveCredentials("carol", "carol-pass", RuntimeEnvironment.getApplication());
        CydevoApp.getInstance().setUser(ParseUser.logIn("carol", "carol-pass"));
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private Intent click(int position, Class<?> opens) {
        settings.getListView().performItemClick(null, position, 0);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(opens.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsTheUserAndItsResetEntryMailsTheUser() throws Exception {
        assertEquals("Username: carol", settings.getPreferenceScreen().findPreference("user_name").getTitle());
        assertEquals("Email: carol@example.com", settings.getPreferenceScreen().findPreference("user_email").getTitle());

        // The mail log's length is read first so that the wait below only looks at text added
        // after this point, not at earlier mails to carol.
        int before = Backend.mails().length();
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                click(2, ResetPasswordActivity.class)).setup().get();
        Backend.idleUntil(() -> Backend.mails().substring(before).contains("\"to\":\"carol@example.com\""));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Password Reset", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reset.isFinishing());
    }

    @Test
    public void aResetTheServerRefusesSaysSo() throws Exception {
        // The timestamp keeps the username unique across runs; the user is created with no email,
        // which is what makes the server refuse the reset, and it is deleted at the end.
        String name = "noemail" + System.currentTimeMillis();
        Backend.rest("POST", "users", "{\"username\":\"" + name + "\",\"password\":\"secret\"}");
        CydevoApp.getInstance().setUser(ParseUser.logIn(name, "secret"));
        Robolectric.buildActivity(ResetPasswordActivity.class).setup();
        Backend.idleUntil(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("Your password could not be reset."));
        String id = ParseUser.getCurrentUser().getObjectId();
        ParseUser.logOut(); // the deleted user's session must not go with later requests
        Backend.rest("DELETE", "users/" + id, null);
    }

    @Test
    public void logOutClearsTheSavedLoginSoTheNextStartReachesTheLoginChooser() {
        Robolectric.buildActivity(ChooseLoginActivity.class, click(3, ChooseLoginActivity.class)).setup();
        assertNull(ParseUser.getCurrentUser());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of main-looper time let the splash's delayed step run before the next
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(ChooseLoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
