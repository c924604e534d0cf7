/*
 * Cancel button handler for the email signup screen: it closes the screen with finish, dropping
 * whatever was typed.
 */
package com.cydevo.video.ui.activities;

import android.view.View;

class EmailSignupCancelClickListener implements android.view
                                                .View.OnClickListener {
    final EmailSignupActivity activity;

    EmailSignupCancelClickListener(final EmailSignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
