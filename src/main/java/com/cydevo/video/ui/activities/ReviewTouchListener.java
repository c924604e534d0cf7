package com.cydevo.video.ui.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch so the view does not respond to it
 */
class ReviewTouchListener implements View.OnTouchListener {

  final ReviewActivity activity;

  ReviewTouchListener(final ReviewActivity activity) {

    this.activity = activity;
  }

  @Override
  public boolean onTouch(final View v, final MotionEvent event) {
    // Returning true consumes the touch, so the view gets no touch handling.
    return true;
  }
}
