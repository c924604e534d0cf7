/*
 * Opens the reset password screen from login; the login activity is not finished, so going back
 * returns to it.
 */
package com.cydevo.video.ui.activities;

import android.content.Intent;
import android.view.View;

class LoginResetPasswordClickListener implements android.view.View.OnClickListener {
    final LoginActivity activity;

    LoginResetPasswordClickListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // launch reset password activity
        Intent intent = new Intent(activity,
                ResetPasswordActivity.class);
        activity.startActivity(intent);
    }

}
