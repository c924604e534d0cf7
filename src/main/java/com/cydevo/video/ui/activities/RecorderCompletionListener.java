package com.cydevo.video.ui.activities;

import android.media.MediaPlayer;

/**
 * Starts the preview again when it finishes playing
 */
class RecorderCompletionListener implements MediaPlayer.OnCompletionListener {

  final RecorderActivity activity;

  RecorderCompletionListener(final RecorderActivity activity) {

    this.activity = activity;
  }

  @Override
  public void onCompletion(final MediaPlayer mp) {

    // Restarting on completion keeps the preview looping.
    activity.previewPlayer.start();
  }
}
