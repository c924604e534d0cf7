/*
 * Shows an indeterminate "Logging in..." dialog and keeps it in the activity's progressDialog
 * field so it can be dismissed later.
 */
package com.cydevo.video.ui.activities;

import android.app.ProgressDialog;

class ShowLoginProgressRunnable implements Runnable {
    final ChooseLoginActivity activity;

    ShowLoginProgressRunnable(final ChooseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressDialog = ProgressDialog.show(activity,
                "",
                "Logging in...",
                true);
    }
}
