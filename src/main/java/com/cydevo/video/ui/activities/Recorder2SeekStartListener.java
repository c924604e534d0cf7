package com.cydevo.video.ui.activities;

import android.media.MediaPlayer;

/**
 * Starts the second player once its seek completes
 */
class Recorder2SeekStartListener implements MediaPlayer.OnSeekCompleteListener {

    final Recorder2Activity activity;

    Recorder2SeekStartListener(final Recorder2Activity activity) {

        this.activity = activity;
    }

    /**
     * Starts the second player and, when recording has started, its progress
     */
    @Override
    public void onSeekComplete(final MediaPlayer mp) {

        // Starts playback only after the seek lands, so it begins at the sought position.
        activity.secondPlayer.start();
        // Progress runs only while recording; its length is duration minus offset minus 100 ms,
        // e.g. 10000 - 2000 - 100 = 7900.
        if (activity.started)
            activity.startSecondProgress(activity.secondPlayer, activity.secondProgressBar, activity.secondPlayer.getDuration() - activity.secondOffset - 100);
    }
}
