package com.cydevo.video.ui.activities;

import android.media.MediaPlayer;

/**
 * Shows the user part when playback finishes
 */
class ReviewCompletionListener implements MediaPlayer.OnCompletionListener {

  final ReviewActivity activity;

  ReviewCompletionListener(final ReviewActivity activity) {

    this.activity = activity;
  }

  @Override
  public void onCompletion(final MediaPlayer mp) {
    // When the attached player ends, the user part is shown.
    activity.switchToTemplateEnd();
  }
}
