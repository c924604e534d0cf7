/*
 * Calls start on the activity's introPlayer, not on the mp argument; a completed MediaPlayer
 * started again plays from the beginning, which loops the intro.
 */
package com.cydevo.video.ui.activities;

import android.media.MediaPlayer;

/**
 * Starts the preview again when it finishes playing
 */
class RecorderIntroLoopListener implements MediaPlayer.OnCompletionListener {

  final Recorder2Activity activity;

  RecorderIntroLoopListener(final Recorder2Activity activity) {

    this.activity = activity;
  }

  @Override
  public void onCompletion(final MediaPlayer mp) {

    activity.introPlayer.start();
  }
}
