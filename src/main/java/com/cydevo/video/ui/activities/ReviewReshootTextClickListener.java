/*
 * Does the same as ReviewReshootIconClickListener, so the icon and the text trigger the same
 * ReviewActivity.reshoot.
 */
package com.cydevo.video.ui.activities;

import android.view.View;

/**
 * Reshoots when clicked
 */
class ReviewReshootTextClickListener implements View.OnClickListener {

  final ReviewActivity activity;

  ReviewReshootTextClickListener(final ReviewActivity activity) {

    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    activity.reshoot();
  }
}
