/*
 * When the attached player completes, this calls Review2Activity.switchToTemplateEnd; the
 * MediaPlayer argument is ignored, so the activity decides what follows.
 */
package com.cydevo.video.ui.activities;

import android.media.MediaPlayer;

/**
 * Hides the user video when playback finishes
 */
class Review2CompletionListener implements MediaPlayer.OnCompletionListener {

    final Review2Activity activity;

    Review2CompletionListener(final Review2Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        activity.switchToTemplateEnd();
    }
}
