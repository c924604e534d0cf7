/*
 * Does the same as Recorder2ClickListener: each click, with the view ignored, calls
 * Recorder2Activity.togglePlayback, so either listener toggles the same activity state.
 */
package com.cydevo.video.ui.activities;

import android.view.View;

/**
 * Toggles playback in the recorder when clicked
 */
class Recorder2MiddleClickListener implements View.OnClickListener {

    final Recorder2Activity activity;

    Recorder2MiddleClickListener(final Recorder2Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.togglePlayback();
    }
}
