/*
 * Passes each click on ReviewActivity to playPreview, ignoring the clicked view; this class holds
 * no other state.
 */
package com.cydevo.video.ui.activities;

import android.view.View;

/**
 * Starts the preview playback when clicked
 */
class ReviewPlayClickListener implements View.OnClickListener {

  final ReviewActivity activity;

  ReviewPlayClickListener(final ReviewActivity activity) {

    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    activity.playPreview();
  }
}
