/*
 * Cancel handler: finishing the activity leaves the reset screen without sending any reset
 * request.
 */
package com.cydevo.video.ui.activities;

import android.view.View;

class ResetPasswordCancelListener implements View.OnClickListener {

    final ResetPasswordActivity activity;

    ResetPasswordCancelListener(ResetPasswordActivity resetPasswordActivity) {
        activity = resetPasswordActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
