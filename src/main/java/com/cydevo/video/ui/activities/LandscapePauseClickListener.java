/*
 * Pause button handler for the landscape player: it pauses the video and swaps the pause icon for
 * the play icon, so only one icon is shown.
 */
package com.cydevo.video.ui.activities;

import android.view.View;

class LandscapePauseClickListener implements View.OnClickListener {
    final TemplatesLandscapeActivity activity;

    LandscapePauseClickListener(final TemplatesLandscapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // pause video
        activity.videoView.pause();
        // play icon
        activity.playButton.setVisibility(View.VISIBLE);
        // pause icon
        activity.pauseButton.setVisibility(View.GONE);
    }
}
