/*
 * Clicks act only while the activity's started flag is false: a playing secondPlayer is paused,
 * otherwise prepareSecondMovie is called rather than start.
 */
package com.cydevo.video.ui.activities;

import android.view.View;

/**
 * Pauses or prepares the second movie while recording has not started
 */
class Recorder2SecondPlayPauseListener implements View.OnClickListener {

    final Recorder2Activity activity;

    Recorder2SecondPlayPauseListener(final Recorder2Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Once started is true, clicks are ignored, so the second movie can't be paused or
        // restarted from here.
        if (!activity.started)
            if (activity.secondPlayer.isPlaying())
                activity.secondPlayer.pause();
            else
                activity.prepareSecondMovie();

    }
}
