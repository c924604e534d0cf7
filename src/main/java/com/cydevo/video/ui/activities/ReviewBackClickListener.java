package com.cydevo.video.ui.activities;

import android.view.View;

/**
 * Reshoots when clicked
 */
class ReviewBackClickListener implements View.OnClickListener {

  final ReviewActivity activity;

  ReviewBackClickListener(final ReviewActivity activity) {

    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    // Same action as the reshoot listener.
    activity.reshoot();
  }
}
