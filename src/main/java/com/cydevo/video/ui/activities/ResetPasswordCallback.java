/*
 * Completion callback for the password-reset request made by ResetPasswordSubmitListener: a null
 * exception closes the reset screen through that listener's activity, while any error is only
 * logged and leaves the screen open.
 */
package com.cydevo.video.ui.activities;

import com.cydevo.video.utils.Logger;
import com.parse.ParseException;
import com.parse.RequestPasswordResetCallback;

class ResetPasswordCallback implements RequestPasswordResetCallback {

    final ResetPasswordSubmitListener submitListener;

    ResetPasswordCallback(ResetPasswordSubmitListener listener) {
        submitListener = listener;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            submitListener.activity.finish();
        } else {
            Logger.log("Reset password Something went wrong");
        }
    }

}
