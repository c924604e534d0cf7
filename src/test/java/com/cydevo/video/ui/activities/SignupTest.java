/*
 * Covers email signup and the tutorial that follows it. signUp fills EmailSignupActivity's three
 * fields and presses the signup button, optionally first answering the profile-picture picker with
 * a gallery Uri. The tests check the created _User row on the backend, the "Signup Error" dialog
 * for an empty field or an existing username, and the tutorial pager's dots and button. Users a
 * test creates are deleted again at its end.
 */
package com.cydevo.video.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.cydevo.messenger.R;
import com.cydevo.video.Backend;
import com.cydevo.video.core.CydevoApp;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SignupTest {

    @Before
    public void initApp() {
        CydevoApp.getInstance().init(RuntimeEnvironment.getApplication());
    }

    private EmailSignupActivity signUp(String username, String email, String password, Uri picture) {
        EmailSignupActivity signup = Robolectric.buildActivity(EmailSignupActivity.class).setup().get();
        // The picker request must carry request code 1 and ACTION_PICK; receiveResult then hands
        // the activity RESULT_OK with the picture Uri as data, as a gallery would.
        if (picture != null) {
            signup.findViewById(R.id.imgButtonProfile).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(signup).getNextStartedActivityForResult();
            assertEquals(1, pick.requestCode);
            assertEquals(Intent.ACTION_PICK, shadowOf(signup).getNextStartedActivity().getAction());
            shadowOf(signup).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        }
        ((EditText) signup.findViewById(R.id.editTextUsername)).setText(username);
        ((EditText) signup.findViewById(R.id.editTextEmail)).setText(email);
        ((EditText) signup.findViewById(R.id.editTextPassword)).setText(password);
        signup.findViewById(R.id.btEmailLogin).performClick();
        return signup;
    }

    @Test
    public void signupWithAPictureCreatesTheUserAndOpensTheTutorial() throws Exception {
        // The timestamp makes the username and email unique across runs.
        String name = "signup" + System.currentTimeMillis();
        Uri picture = Backend.galleryPicture(RuntimeEnvironment.getApplication().getContentResolver(), 40, 30);
        assertEquals(TutorialActivity.class.getName(), Backend.opened(signUp(name, name + "@example.com", "secret", picture)));
        JSONObject user = Backend.first("_User", "{\"username\":\"" + name + "\"}");
        assertEquals(name + "@example.com", user.getString("email"));
        // The row's profile_picture is a Parse file whose URL ends in .jpg, so the picked picture
        // was uploaded as a JPEG.
        assertTrue(user.getJSONObject("profile_picture").getString("url").endsWith(".jpg"));
        ParseUser.logOut(); // the deleted user's session must not go with later requests
        Backend.rest("DELETE", "users/" + user.getString("objectId"), null);
    }

    @Test
    public void emptyFieldOrTakenUsernameShowsSignupErrorAndCreatesNothing() throws Exception {
        String name = "signup" + System.currentTimeMillis();
        // With an empty password the dialog is already there without any wait, and afterwards no
        // user with this name exists.
        signUp(name, name + "@example.com", "", null);
        assertEquals("Signup Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(Backend.first("_User", "{\"username\":\"" + name + "\"}"));

        // "bob" already exists, so this attempt is refused by the server and the message arrives
        // asynchronously; hence the wait, after which no activity has been started.
        EmailSignupActivity signup = signUp("bob", name + "@example.com", "secret", null);
        Backend.idleUntil(() -> "Account already exists for this username."
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertNull(shadowOf(signup).getNextStartedActivity());
    }

    @Test
    public void tutorialDotsAndButtonFollowThePageAndTheButtonSyncsToTheTemplates() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        Button button = (Button) tutorial.findViewById(R.id.buttonTutorialSkip);
        int[] dots = {R.id.imgtutorial1, R.id.imgtutorial2, R.id.imgtutorial3, R.id.imgtutorial4};
        // Pages are visited 1, 2, 3 and then back to 0, so each position is checked, including a
        // return to the first. Only page 3 labels the button "Got-It!". On each page exactly the
        // dot with the same index shows roundfull, and the other three show roundopac.
        for (int page : new int[] {1, 2, 3, 0}) {
            tutorial.tutorialPager.setCurrentItem(page);
            assertEquals(page == 3 ? "Got-It!" : "Skip Tour", button.getText().toString());
            for (int dot = 0; dot < 4; dot++) {
                assertEquals(dot == page ? R.drawable.roundfull : R.drawable.roundopac,
                        shadowOf(((ImageView) tutorial.findViewById(dots[dot])).getDrawable()).getCreatedFromResId());
            }
        }
        // The button is pressed on page 0, where it reads "Skip Tour", and it still leads to
        // TemplatesActivity.
        button.performClick();
        assertEquals(TemplatesActivity.class.getName(), Backend.opened(tutorial));
    }
}
