/*
 * Seek-complete callback that returns without acting on the event, so the player keeps whatever
 * state the seek left it in.
 */
package com.cydevo.video.ui.activities;

import android.media.MediaPlayer;

class Recorder2SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    final Recorder2Activity activity;

    Recorder2SeekCompleteListener(final Recorder2Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onSeekComplete(final MediaPlayer mp) {

    }

}
