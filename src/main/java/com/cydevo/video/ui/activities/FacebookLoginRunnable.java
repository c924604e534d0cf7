/*
 * When posted, starts the Facebook login on the activity that owns the given click listener.
 */
package com.cydevo.video.ui.activities;

class FacebookLoginRunnable implements Runnable {

    final FacebookLoginClickListener owner;

    FacebookLoginRunnable(FacebookLoginClickListener clickListener) {
        owner = clickListener;
    }

    @Override
    public void run() {
        owner.activity.facebookLogin();
    }
}
