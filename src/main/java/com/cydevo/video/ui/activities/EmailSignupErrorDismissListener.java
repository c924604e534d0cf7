/*
 * Positive-button handler for the sign-up failure dialog; dismissing it leaves the user on the
 * signup screen to retry.
 */
package com.cydevo.video.ui.activities;

import android.content.DialogInterface;

/**
 * Signup error dialog
 *
 */
class EmailSignupErrorDismissListener implements DialogInterface.OnClickListener {
    final EmailSignupCallback parent;

    EmailSignupErrorDismissListener(final EmailSignupCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
