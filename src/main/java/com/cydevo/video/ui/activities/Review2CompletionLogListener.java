/*
 * Does the same as Review2CompletionListener, switching to the template end on completion, but
 * writes a log line before doing so.
 */
package com.cydevo.video.ui.activities;

import android.media.MediaPlayer;

import com.cydevo.video.utils.Logger;

/**
 * Logs the completion and hides the user video
 */
class Review2CompletionLogListener implements MediaPlayer.OnCompletionListener {

    final Review2Activity activity;

    Review2CompletionLogListener(final Review2Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        Logger.log("onCompletion ");
        activity.switchToTemplateEnd();
    }

}
