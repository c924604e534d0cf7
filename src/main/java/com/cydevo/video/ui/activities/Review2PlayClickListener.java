/*
 * Passes each click to Review2Activity.playPreview, ignoring which view was clicked; the listener
 * keeps no playback state of its own.
 */
package com.cydevo.video.ui.activities;

import android.view.View;

/**
 * Starts the preview playback when clicked
 */
class Review2PlayClickListener implements View.OnClickListener {


    final Review2Activity activity;

    Review2PlayClickListener(final Review2Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.playPreview();
    }
}
