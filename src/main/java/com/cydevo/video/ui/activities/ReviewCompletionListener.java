package com.cydevo.video.ui.activities;

import android.media.MediaPlayer;

/**
 * Shows the template's end when the user part finishes
 */
class ReviewCompletionListener implements MediaPlayer.OnCompletionListener {

  final ReviewActivity activity;

  ReviewCompletionListener(final ReviewActivity activity) {

    this.activity = activity;
  }

  @Override
  public void onCompletion(final MediaPlayer mp) {
    // When the user's player ends, the template's end is shown.
    activity.switchToTemplateEnd();
  }
}
