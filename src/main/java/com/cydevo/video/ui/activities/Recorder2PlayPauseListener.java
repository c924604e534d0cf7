package com.cydevo.video.ui.activities;

import android.view.View;

/**
 * Pauses or starts the intro playback while recording has not started
 */
class Recorder2PlayPauseListener implements View.OnClickListener {

    final Recorder2Activity activity;

    Recorder2PlayPauseListener(final Recorder2Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing once recording has started, so the intro cannot be paused mid-take.
        if (!activity.started)
            if (activity.introPlayer.isPlaying())
                activity.introPlayer.pause();
            else
                activity.startPlayback();

    }
}
