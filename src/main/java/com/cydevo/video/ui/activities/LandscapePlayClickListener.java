/*
 * Play button handler for the landscape player.
 */
package com.cydevo.video.ui.activities;

import android.view.View;

class LandscapePlayClickListener implements View.OnClickListener {
    final TemplatesLandscapeActivity activity;

    LandscapePlayClickListener(final TemplatesLandscapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // start video
        activity.videoView.setVisibility(View.VISIBLE);
        activity.videoView.start();
        activity.playButton.setVisibility(View.GONE);
        // The cover image is hidden once playback starts, and the pause handler does not restore
        // it because it only swaps the buttons.
        activity.coverImage.setVisibility(View.GONE);
        activity.pauseButton.setVisibility(View.VISIBLE);
    }
}
