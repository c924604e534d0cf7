/*
 * Calls ReviewActivity.reshoot directly; unlike the Review2 reshoot handlers, it does not cancel
 * or release any exporter first.
 */
package com.cydevo.video.ui.activities;

import android.view.View;

/**
 * Reshoots when clicked
 */
class ReviewReshootIconClickListener implements View.OnClickListener {

  final ReviewActivity activity;

  ReviewReshootIconClickListener(final ReviewActivity activity) {

    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {

    activity.reshoot();
  }
}
