/*
 * Posted to the UI thread by Review2VideoManagerListener.onFileReady; it points userVideo at the
 * cut file, then hides loadSpinner and shows playPreviewButton once the path is set.
 */
package com.cydevo.video.ui.activities;

import android.view.View;

class Review2CutRunnable implements Runnable {

    final Review2VideoManagerListener owner;
    final String path;

    Review2CutRunnable(final Review2VideoManagerListener owner, final String path) {

        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        owner.activity.userVideo.setVideoPath(path);
        owner.activity.loadSpinner.setVisibility(View.GONE);
        owner.activity.playPreviewButton.setVisibility(View.VISIBLE);
    }
}
