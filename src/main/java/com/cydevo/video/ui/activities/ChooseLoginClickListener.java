package com.cydevo.video.ui.activities;

import android.view.View;

/**
 * Starts the Facebook login on a background thread
 */

class ChooseLoginClickListener implements View.OnClickListener {

    final ChooseLoginActivity activity;

    ChooseLoginClickListener(ChooseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Runs the login off the UI thread so the click does not block it.
        final Thread t = new Thread(new ChooseLoginRunnable(this));
        t.start();

    }

}
