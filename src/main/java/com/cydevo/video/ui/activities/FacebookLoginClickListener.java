/*
 * Each click spawns a new thread running FacebookLoginRunnable, which receives this listener and
 * reaches the activity through its activity field, so repeated clicks start parallel threads.
 */
package com.cydevo.video.ui.activities;

import android.view.View;

/**
 * Starts the Facebook login on a background thread
 */

class FacebookLoginClickListener implements View.OnClickListener {

    final ChooseLoginActivity activity;

    FacebookLoginClickListener(ChooseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Thread t = new Thread(new FacebookLoginRunnable(this));
        t.start();

    }

}
