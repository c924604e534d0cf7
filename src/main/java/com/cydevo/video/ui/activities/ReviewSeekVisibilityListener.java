/*
 * After a seek, shows the cover view and both surfaces, but only when the player that finished
 * seeking is the activity's previewPlayer.
 */
package com.cydevo.video.ui.activities;

import android.media.MediaPlayer;
import android.view.View;

class ReviewSeekVisibilityListener implements MediaPlayer.OnSeekCompleteListener {

  final ReviewActivity activity;

  ReviewSeekVisibilityListener(final ReviewActivity activity) {

    this.activity = activity;
  }

  @Override
  public void onSeekComplete(final MediaPlayer mp) {
    // This is a reference comparison, so a seek on any other player leaves visibility unchanged.
    if (mp == activity.previewPlayer) {
      activity.coverView.setVisibility(View.VISIBLE);
      activity.previewSurface.setVisibility(View.VISIBLE);
      activity.userSurface.setVisibility(View.VISIBLE);
    }
  }

}
