/*
 * Exercises the login, splash and password-reset screens against the backend reached through
 * Backend. Each login test fills the form of a freshly built LoginActivity, clicks login, and
 * checks which screen opened and what the app singleton saved as "name|password". The splash
 * checks show that those saved credentials log the user back in, and that a sync with no templates
 * sends the splash to the login chooser while the login screen stays. Reset requests are judged by
 * the backend's outgoing mail or by the screen staying open.
 */
package com.cydevo.video.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.widget.EditText;

import com.cydevo.messenger.R;
import com.cydevo.video.Backend;
import com.cydevo.video.core.CydevoApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void initApp() {
        // Runs before each test because the helpers read and write the singleton's saved
        // credentials and current user.
        CydevoApp.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds the screen through create, start and resume, fills both fields and clicks login; the
     * result arrives later, so callers wait through Backend.
     */
    private LoginActivity logIn(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.txtUsername)).setText(name);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void usernameOrEmailLogsInAndSavesTheLoginForTheNextStart() {
        LoginActivity login = logIn("bob", "bob-pass");
        assertEquals(TemplatesActivity.class.getName(), Backend.opened(login));
        assertEquals("bob|bob-pass", CydevoApp.getInstance().getSavedCredentials(login));

        login = logIn("alice@example.com", "alice-pass");
        assertEquals(TemplatesActivity.class.getName(), Backend.opened(login));
        assertEquals("alice|alice-pass", CydevoApp.getInstance().getSavedCredentials(login));
    }

    @Test
    public void wrongPasswordShowsLoginErrorAndSavesNothing() {
        LoginActivity login = logIn("bob", "wrong");
        Backend.idleUntil(() -> !login.progressDialog.isShowing());
        assertEquals("Login Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // After a failed login both parts are empty, so the saved value is only the separator.
        assertEquals("|", CydevoApp.getInstance().getSavedCredentials(login));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aUsernameLoginAfterAFailedEmailLoginSavesTheUsername() {
        LoginActivity login = logIn("carol@example.com", "wrong");
        Backend.idleUntil(() -> !login.progressDialog.isShowing());
        ((EditText) login.findViewById(R.id.txtUsername)).setText("bob");
        ((EditText) login.findViewById(R.id.txtPassword)).setText("bob-pass");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(TemplatesActivity.class.getName(), Backend.opened(login));
        assertEquals("bob|bob-pass", CydevoApp.getInstance().getSavedCredentials(login));

        // With no current user, a new splash logs in from the saved credentials, opens the
        // templates screen and restores "bob".
        CydevoApp.getInstance().setUser(null);
        assertEquals(TemplatesActivity.class.getName(), Backend.opened(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        assertEquals("bob", CydevoApp.getInstance().getUser().getUsername());
    }

    @Test
    public void aSyncWithNoTemplatesKeepsTheLoginScreenAndSendsTheSplashToTheChooser() {
        HashMap<String, Object> sync = new HashMap<>();
        // Both lists are empty: a sync answer that carries no templates.
        sync.put("templates", new ArrayList<>());
        sync.put("categories", new ArrayList<>());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The callback is called directly, so the dialog a login click would open is made by hand
        // first.
        login.progressDialog = ProgressDialog.show(login, "", "Loading. Please wait...", true);
        // A null error takes the callback's success path with the empty sync.
        new LoginFunctionCallback(login).done(sync, null);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals("There are no templates yet. Please try again later.", ShadowToast.getTextOfLatestToast());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The same empty sync on the splash side moves on to ChooseLoginActivity and finishes the
        // splash.
        new SplashTemplatesCallback(splash).done(sync, null);
        assertEquals(ChooseLoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void forgotOpensTheResetScreenAndBackCloses() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnForgot).performClick();
        assertEquals(ResetPasswordActivity.class.getName(), Backend.opened(login));
        login.findViewById(R.id.btnLoginBack).performClick();
        assertTrue(login.isFinishing());
    }

    /**
     * Builds a reset screen, enters the email and clicks reset; the backend's reply arrives
     * asynchronously.
     */
    private ResetPasswordActivity requestReset(String email) {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.txtForgotPassEmail)).setText(email);
        reset.findViewById(R.id.btnResetPassword).performClick();
        return reset;
    }

    @Test
    public void resetOfASeededEmailMailsItsUserAndClosesTheScreen() throws Exception {
        // Only mail added after this length is searched, so mail from earlier tests cannot match.
        int before = Backend.mails().length();
        ResetPasswordActivity reset = requestReset("carol@example.com");
        Backend.idleUntil(reset::isFinishing);
        assertTrue(Backend.mails().substring(before).contains("\"to\":\"carol@example.com\""));
    }

    @Test
    public void resetOfAnUnknownEmailLeavesTheScreenOpen() {
        // A timestamped address matches no seeded or earlier account.
        ResetPasswordActivity reset = requestReset("nobody" + System.currentTimeMillis() + "@example.com");
        // An unknown address gives no event to wait for, so the test lets 3 s of wall-clock time
        // pass before checking that the screen stayed open.
        long answered = System.currentTimeMillis() + 3000;
        Backend.idleUntil(() -> System.currentTimeMillis() > answered);
        assertFalse(reset.isFinishing());
    }
}
