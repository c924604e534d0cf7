/*
 * Completes an email sign-up that the signup button listener started. On success it records a
 * non-Facebook login, stores the signed-up user app-wide, sends a registration analytics event and
 * replaces the signup screen with the tutorial. On failure it shows the server's error message in
 * a dialog.
 */
package com.cydevo.video.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;

import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.utils.Logger;
import com.parse.ParseException;
import com.parse.SignUpCallback;

class EmailSignupCallback implements SignUpCallback {
    final EmailSignupClickListener parent;

    EmailSignupCallback(final EmailSignupClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            CydevoApp.getInstance().saveLoginType(false,
                    parent.activity);
            // Reads the user object that the click listener placed on the activity before signing
            // up.
            CydevoApp.getInstance().setUser(parent.activity.user);


            CydevoApp
                    .getInstance()
                    .getTracker()
                    .send(
                            new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                                    .setCategory("User")
                                    .setAction("Register")
                                    .setLabel("Mail_Register")
                                    .build());
            Intent intent = new Intent(
                    parent.activity,
                    TutorialActivity.class);

            parent.activity.startActivity(intent);
            // Finishing removes the signup screen, so going back from the tutorial does not return
            // to it.
            parent.activity.finish();
        } else {
            Logger.log("Cound not register!!!");
            new AlertDialog.Builder(parent.activity)
                    .setTitle("Signup Error")
                    .setMessage(e.getLocalizedMessage())
                    .setPositiveButton(
                            android.R.string.yes,
                            new EmailSignupErrorDismissListener(this))
                    .show();

            e.printStackTrace();
        }
    }
}
