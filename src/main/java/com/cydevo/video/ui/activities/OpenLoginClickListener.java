/*
 * Opens the email login screen from the login choice screen, which stays underneath in the back
 * stack.
 */
package com.cydevo.video.ui.activities;

import android.content.Intent;
import android.view.View;

class OpenLoginClickListener implements View.OnClickListener {
    final ChooseLoginActivity activity;

    OpenLoginClickListener(final ChooseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }
}
