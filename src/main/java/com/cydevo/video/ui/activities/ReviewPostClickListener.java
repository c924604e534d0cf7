package com.cydevo.video.ui.activities;

import android.view.View;

/**
 * Shares the video when it is ready, otherwise disables the controls
 */
class ReviewPostClickListener implements View.OnClickListener {

  final ReviewActivity activity;

  ReviewPostClickListener(final ReviewActivity activity) {

    this.activity = activity;
  }

  /**
   * exportProgress must equal exactly 100; any other value, including above 100, takes the
   * progress branch.
   */
  @Override
  public void onClick(final View v) {
    // Shares only when exportProgress is 100; earlier clicks just disable the controls.
    if (activity.exportProgress == 100)
      activity.shareVideo();
    else
      activity.showProgress();
  }
}
