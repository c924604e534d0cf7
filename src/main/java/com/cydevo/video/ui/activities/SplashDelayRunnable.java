/*
 * When run, this starts ChooseLoginActivity and then finishes the splash activity, so the splash
 * is removed from the back stack.
 */
package com.cydevo.video.ui.activities;

import android.content.Intent;

class SplashDelayRunnable implements Runnable {
    final SplashActivity activity;

    SplashDelayRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Intent intent = new Intent(activity, ChooseLoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
