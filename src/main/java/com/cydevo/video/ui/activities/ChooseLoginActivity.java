/*
 * Runs the first screen of sign-in, which offers email signup, Facebook login or login to an
 * existing account, with each button handled by a listener class that is given this activity.
 * Facebook login shows progress, asks for the email and public_profile permissions through
 * ParseFacebookUtils, and completes only once onActivityResult passes the result back. After that,
 * updateFacebookProfile fetches the Facebook "me" profile, but only while the session Parse holds
 * is open. Launching the screen with the "reset" state extra clears saved credentials and logs out
 * before the views are wired.
 */
package com.cydevo.video.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Session;
import com.cydevo.messenger.R;
import com.cydevo.video.core.CydevoApp;
import com.parse.ParseFacebookUtils;
import com.parse.ParseUser;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

public class ChooseLoginActivity extends BaseActivity {

    /**
     * Starts null, so hideProgress needs a dialog stored here before it runs.
     */
    ProgressDialog progressDialog = null;
    ParseUser parseUser = null;

    private void fetchFacebookProfile(final ParseUser pUser) {

        // Runs the request off the UI thread with the session Parse holds, and
        // FacebookUserCallback receives the result together with pUser.
        Request.newMeRequest(ParseFacebookUtils.getSession(), new FacebookUserCallback(this, pUser)).executeAsync();
    }

    final void facebookLogin() {

        showProgress();

        List<String> permissions = Arrays.asList("email", "public_profile");
        // The activity is passed in so the Facebook SDK can start its login activity, whose result
        // comes back through onActivityResult.
        ParseFacebookUtils.logIn(permissions, this, new FacebookLoginCallback(this));
    }

    public void showProgress() {

        // Posting to the UI thread lets login callbacks call this from any thread.
        runOnUiThread(new ShowLoginProgressRunnable(this));
    }

    public void updateFacebookProfile(ParseUser pUser) {

        Session session = ParseFacebookUtils.getSession();
        // With no session or a closed one, nothing is fetched and pUser is left unchanged.
        if (session != null && session.isOpened()) {
            fetchFacebookProfile(pUser);
        }
    }

    public byte[] bitmapToJpegBytes(Bitmap bitmap) {

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 70 out of 100, and the in-memory stream grows to fit the compressed image.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        return stream.toByteArray();
    }

    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this hand-off, the login started in facebookLogin would never reach
        // FacebookLoginCallback.
        ParseFacebookUtils.finishAuthentication(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_login);

        // Analytics errors are printed and swallowed so the screen still opens.
        try {
            CydevoApp.getInstance().getTracker().setScreenName("Choose Login");
            CydevoApp.getInstance().getTracker().send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String state = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            state = extras.getString("state");
        }
        // The constant comes first, so a null state from extras without that key simply skips the
        // reset.
        if ("reset".equals(state)) {
            CydevoApp.getInstance().saveCredentials("", "", this);
            CydevoApp.getInstance().setLoggedIn(false, this);
            ParseUser.logOut();
        }

        hideActionBar("Welcome");

        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/bold.ttf");
        TextView welcomeText = (TextView) findViewById(R.id.welcome1);
        welcomeText.setTypeface(tf);
        Button btnSignup = (Button) findViewById(R.id.btnEmailSignup);
        btnSignup.setOnClickListener(new OpenEmailSignupClickListener(this));
        Button btnFacebookLogin = (Button) findViewById(R.id.btnFacebookLogin);
        btnFacebookLogin.setOnClickListener(new FacebookLoginClickListener(this));
        Button btnLogin = (Button) findViewById(R.id.btnGotoLogin);
        btnLogin.setOnClickListener(new OpenLoginClickListener(this));
    }
}
