/*
 * For ReviewActivity: on completion it logs and calls resetPlayback, whereas
 * ReviewCompletionListener goes to the template end; the mp argument is not used.
 */
package com.cydevo.video.ui.activities;

import android.media.MediaPlayer;

import com.cydevo.video.utils.Logger;

/**
 * Logs the completion and rewinds the playback
 */
class ReviewCompletionLogListener implements MediaPlayer.OnCompletionListener {

  final ReviewActivity activity;

  ReviewCompletionLogListener(final ReviewActivity activity) {

    this.activity = activity;
  }

  @Override
  public void onCompletion(final MediaPlayer mp) {
    Logger.log("onCompletion ");
    activity.resetPlayback();
  }

}
