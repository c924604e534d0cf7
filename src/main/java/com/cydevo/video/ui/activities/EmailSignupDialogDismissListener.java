/*
 * Positive-button handler for the empty-field dialog; it only dismisses the dialog and leaves the
 * signup form as filled.
 */
package com.cydevo.video.ui.activities;

import android.content.DialogInterface;

class EmailSignupDialogDismissListener implements DialogInterface.OnClickListener {
    final EmailSignupClickListener parent;

    EmailSignupDialogDismissListener(final EmailSignupClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
