/*
 * Reads the email field at click time and hands it to Parse's background password-reset request;
 * the result arrives later in ResetPasswordCallback, which gets this listener to reach the
 * activity.
 */
package com.cydevo.video.ui.activities;

import android.view.View;

import com.parse.ParseUser;

class ResetPasswordSubmitListener implements View.OnClickListener {

    final ResetPasswordActivity activity;

    ResetPasswordSubmitListener(ResetPasswordActivity resetPasswordActivity) {
        activity = resetPasswordActivity;
    }

    @Override
    public void onClick(View v) {
        // Send request to reset password
        ParseUser.requestPasswordResetInBackground(activity.emailInput.getText().toString(),
                new ResetPasswordCallback(this));
    }
}
