/*
 * Whichever dialog button is pressed, which is ignored, the click finishes the splash activity
 * rather than only dismissing the dialog.
 */
package com.cydevo.video.ui.activities;

import android.content.DialogInterface;

class SplashDialogClickListener implements DialogInterface.OnClickListener {

    final SplashActivity activity;

    SplashDialogClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
