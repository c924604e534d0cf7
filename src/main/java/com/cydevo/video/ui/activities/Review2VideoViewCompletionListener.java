/*
 * On completion this logs and calls Review2Activity.resetPlayback, whereas
 * Review2CompletionListener moves to the template end; the listener attached to a player decides
 * which happens.
 */
package com.cydevo.video.ui.activities;

import android.media.MediaPlayer;

import com.cydevo.video.utils.Logger;

/**
 * Logs the completion and resets the playback
 */
class Review2VideoViewCompletionListener implements MediaPlayer.OnCompletionListener {

    final Review2Activity activity;

    Review2VideoViewCompletionListener(final Review2Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        Logger.log("videoView onCompletion ");
        activity.resetPlayback();
    }

}
