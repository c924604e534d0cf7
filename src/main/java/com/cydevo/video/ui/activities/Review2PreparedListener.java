/*
 * Starts the export when the attached MediaPlayer reports that it is prepared; mp is ignored, so
 * any player this is attached to triggers startExport.
 */
package com.cydevo.video.ui.activities;

import android.media.MediaPlayer;

/**
 * Starts the export once the player is prepared
 */
class Review2PreparedListener implements MediaPlayer.OnPreparedListener {

    final Review2Activity activity;

    Review2PreparedListener(final Review2Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        activity.startExport();
    }
}
