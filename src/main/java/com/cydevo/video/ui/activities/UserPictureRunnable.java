package com.cydevo.video.ui.activities;

/**
 * Looks up the profile's picture; the lookup blocks, so it must run off the UI thread.
 */
class UserPictureRunnable implements Runnable {
    final UserVideosActivity activity;

    UserPictureRunnable(final UserVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // UI changes made from here must be posted back to the UI thread.
        activity.loadProfilePicture();
    }
}
