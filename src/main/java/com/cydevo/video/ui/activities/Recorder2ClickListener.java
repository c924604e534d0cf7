/*
 * Holds only the activity reference and passes each click, whatever view sent it, to
 * Recorder2Activity.togglePlayback on the thread that delivers the click.
 */
package com.cydevo.video.ui.activities;

import android.view.View;

/**
 * Toggles playback in the recorder when clicked
 */
class Recorder2ClickListener implements View.OnClickListener {
    final Recorder2Activity activity;

    Recorder2ClickListener(final Recorder2Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.togglePlayback();
    }
}
