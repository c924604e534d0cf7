/*
 * When the player this is attached to reports completion, it hands control to
 * Recorder2Activity.goToReview and ignores the finished MediaPlayer argument.
 */
package com.cydevo.video.ui.activities;

import android.media.MediaPlayer;

/**
 * Goes to the review once playback finishes
 */
class Recorder2CompletionListener implements MediaPlayer.OnCompletionListener {

    final Recorder2Activity activity;

    Recorder2CompletionListener(final Recorder2Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {

        activity.goToReview();
    }
}
