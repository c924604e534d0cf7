package com.cydevo.video.ui.activities;

import android.view.View;

/**
 * Reshoots when clicked
 */
class ReviewClickListener implements View.OnClickListener {

  final ReviewActivity activity;

  ReviewClickListener(final ReviewActivity activity) {

    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {

    // Every click goes back to reshoot.
    activity.reshoot();
  }
}
