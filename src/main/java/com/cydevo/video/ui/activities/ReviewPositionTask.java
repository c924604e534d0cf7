/*
 * Each tick on the timer thread posts a ReviewPositionRunnable through previewSurface, so the
 * player check runs on the UI thread.
 */
package com.cydevo.video.ui.activities;

import java.util.TimerTask;

class ReviewPositionTask extends TimerTask {
  final ReviewActivity activity;
  final int stopAtMsec;

  ReviewPositionTask(final ReviewActivity activity, final int stopAtMsec) {

    this.activity = activity;
    this.stopAtMsec = stopAtMsec;
  }

  @Override
  public void run() {
    activity.previewSurface.post(new ReviewPositionRunnable(this));
  }
}
