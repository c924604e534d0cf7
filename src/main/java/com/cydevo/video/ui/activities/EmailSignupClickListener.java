/*
 * Validates the three signup fields and builds a new Parse user from them, plus device details and
 * an optional profile picture. It then starts an asynchronous sign-up whose result goes to
 * EmailSignupCallback. The user is stored on the activity so the callback can read it later.
 */
package com.cydevo.video.ui.activities;

import android.app.AlertDialog;
import android.view.View;

import com.cydevo.video.utils.ImageUtils;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseInstallation;
import com.parse.ParseUser;

/**
 * Signup button listener for email signup
 *
 */
class EmailSignupClickListener implements android.view
                                                .View.OnClickListener {
    final EmailSignupActivity activity;

    EmailSignupClickListener(final EmailSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // If any of username, password or email is empty, an error dialog is shown and nothing is
        // sent; whitespace-only input is not empty and passes.
        if (activity.usernameField.getText().toString()
                .equals("")
                || activity.passwordField.getText()
                .toString().equals("")
                || activity.emailField.getText()
                .toString().equals("")) {
            new AlertDialog.Builder(activity)
                    .setTitle("Signup Error")
                    .setMessage(
                            "Please fill your username, email and password.")
                    .setPositiveButton(
                            android.R.string.yes,
                            new EmailSignupDialogDismissListener(this))
                    .show();

        } else {
            activity.user = new ParseUser();
            activity.user.setUsername(activity.usernameField.getText().toString());
            activity.user.setPassword(activity.passwordField.getText().toString());
            activity.user.setEmail(activity.emailField.getText()
                    .toString());

            String userDeviceModel = android.os.Build.MODEL;          // get model
            String deviceManufacturer = android.os.Build.MANUFACTURER; // get manufacturer
            // The model string goes under the deviceBrand key and the manufacturer under
            // deviceManufacturer.
            activity.user.put("deviceBrand", userDeviceModel);
            activity.user.put("deviceManufacturer", deviceManufacturer);
            activity.user.put("installationID", ParseInstallation.getCurrentInstallation().getInstallationId());

            // A null profile bitmap means no picture field is added at all.
            if (activity.profileBitmap != null) {
                ParseFile file = new ParseFile("profile_picture.jpg", ImageUtils.bitmapToBytes(activity.profileBitmap));
                // Sign-up sends no unsaved file, so the picture is uploaded first.
                try {
                    file.save();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                activity.user.put("profile_picture", file);
            }

            // The callback receives this listener, through which it reaches the activity and the
            // user built here.
            activity.user.signUpInBackground(new EmailSignupCallback(this));
        }
    }
}
