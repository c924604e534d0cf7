/*
 * Tests signing in at start: SplashActivity with a saved username and password or a saved Facebook
 * login type, and the Facebook button of ChooseLoginActivity. start() builds a splash and returns
 * the class name that Backend.opened reports for it. admin() reads CydevoApp's private admin field
 * by reflection. The Facebook tests share FACEBOOK_USER, a _User query that finds the Facebook
 * user by its authData id.
 */
package com.cydevo.video.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cydevo.messenger.R;
import com.cydevo.video.Backend;
import com.cydevo.video.core.CydevoApp;
import com.facebook.Response;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

/** Signing in at the start: the splash with a saved login, and Facebook from the login chooser. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private static final String FACEBOOK_USER = "{\"authData.facebook.id\":\"1000000001\"}";
    private final Context app = RuntimeEnvironment.getApplication();

    private String start() {
        return Backend.opened(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    private boolean admin() throws Exception {
        Field admin = CydevoApp.class.getDeclaredField("admin");
        admin.setAccessible(true);
        return admin.getBoolean(CydevoApp.getInstance());
    }

    @Test
    public void savedLoginSetsTheAdminFlagOnlyForDepAdminUsers() throws Exception {
        // alice's saved login reaches TemplatesActivity with the admin flag set; bob's login,
        // saved over it, leaves the flag false, so a later sign-in resets the flag rather than
        // only turning it on.
        CydevoApp.getInstance().saveCredentials("alice", "alice-pass", app);
        assertEquals(TemplatesActivity.class.getName(), start());
        assertTrue(admin());
        assertEquals("alice", CydevoApp.getInstance().getUser().getUsername());

        CydevoApp.getInstance().saveCredentials("bob", "bob-pass", app);
        start();
        assertFalse(admin());
    }

    @Test
    public void aSavedLoginThatNoLongerWorksReachesTheLoginChooser() {
        // A wrong saved password does not stop at an error; the splash moves on to the login
        // chooser.
        CydevoApp.getInstance().saveCredentials("bob", "not-bobs-pass", app);
        assertEquals(ChooseLoginActivity.class.getName(), start());
    }

    @Test
    public void noNetworkShowsADialogWhoseButtonClosesTheSplash() {
        // Clearing the active network info makes the splash see no connection. The dialog is
        // already showing after setup, and its positive button finishes the activity once the main
        // looper has run.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No internet connection", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void savedFacebookLoginSignsInThroughFacebook() throws Exception {
        // Only the login type is saved here, with no username or password, yet the splash still
        // reaches TemplatesActivity signed in as the user that FACEBOOK_USER finds.
        CydevoApp.getInstance().saveLoginType(true, app);
        assertEquals(TemplatesActivity.class.getName(), start());
        assertEquals(Backend.first("_User", FACEBOOK_USER).getString("objectId"),
                CydevoApp.getInstance().getUser().getObjectId());
    }

    private ChooseLoginActivity pressFacebook() {
        CydevoApp.getInstance().init(app);
        ChooseLoginActivity choose = Robolectric.buildActivity(ChooseLoginActivity.class).setup().get();
        choose.findViewById(R.id.btnFacebookLogin).performClick();
        return choose;
    }

    private void facebookToTheTutorial() {
        ChooseLoginActivity choose = pressFacebook();
        assertEquals(TutorialActivity.class.getName(), Backend.opened(choose));
        // After the Facebook sign-in the progress dialog must be hidden and the login recorded as
        // a Facebook login.
        assertFalse(choose.progressDialog.isShowing());
        assertTrue(CydevoApp.getInstance().isFacebookLogin(choose));
    }

    @Test
    public void firstFacebookSignInCreatesTheUserAndTheNextGoesStraightToTheTutorial() throws Exception {
        // A Facebook user left from an earlier run is deleted first, so that the first sign-in
        // really creates one.
        JSONObject old = Backend.first("_User", FACEBOOK_USER);
        if (old != null) {
            ParseUser.logOut(); // the deleted user's session must not go with later requests
            Backend.rest("DELETE", "users/" + old.getString("objectId"), null);
        }
        facebookToTheTutorial();
        JSONObject user = Backend.first("_User", FACEBOOK_USER);
        // The created username is "Robin" followed by four or five digits, so it is matched by
        // pattern. The second sign-in must reuse that same user rather than create another.
        assertTrue(user.getString("username").matches("Robin\\d{4,5}"));
        assertEquals("robin@example.com", user.getString("email"));
        assertEquals("1000000001", user.getString("fbid"));

        facebookToTheTutorial();
        assertEquals(user.getString("username"), CydevoApp.getInstance().getUser().getUsername());
    }

    @Test
    public void cancelledFacebookSignInHidesTheProgressAndStays() {
        System.setProperty("facebook.test.id", "");
        try {
            ChooseLoginActivity choose = pressFacebook();
            Backend.idleUntil(() -> choose.progressDialog != null && !choose.progressDialog.isShowing());
            assertNull(shadowOf(choose).getNextStartedActivity());
            assertFalse(choose.isFinishing());
        } finally {
            // Clearing the property in finally keeps it from leaking into later tests even when an
            // assertion above fails.
            System.clearProperty("facebook.test.id");
        }

        // A failed profile request (no network) brings no Facebook user.
        ChooseLoginActivity choose = Robolectric.buildActivity(ChooseLoginActivity.class).setup().get();
        choose.showProgress();
        // onCompleted with a null user and an empty Response hides the dialog that showProgress
        // opened and leaves the chooser open.
        new FacebookUserCallback(choose, new ParseUser()).onCompleted(null, new Response());
        assertFalse(choose.progressDialog.isShowing());
        assertFalse(choose.isFinishing());
    }
}
