/*
 * Resumes playback after a seek by starting the activity's previewPlayer, whichever player
 * finished seeking, since mp is ignored.
 */
package com.cydevo.video.ui.activities;

import android.media.MediaPlayer;

class ReviewSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

  final ReviewActivity activity;

  ReviewSeekCompleteListener(final ReviewActivity activity) {

    this.activity = activity;
  }

  @Override
  public void onSeekComplete(final MediaPlayer mp) {
    activity.previewPlayer.start();
  }
}
