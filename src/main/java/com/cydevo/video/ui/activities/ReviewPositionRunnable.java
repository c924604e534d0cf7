/*
 * Runs on the UI thread for each ReviewPositionTask tick: while previewPlayer plays and its
 * position has reached stopAtMsec, it cancels previewTimer, so the switch happens once, and calls
 * switchToUserPart.
 */
package com.cydevo.video.ui.activities;

import com.cydevo.video.utils.Logger;

class ReviewPositionRunnable implements Runnable {

  final ReviewPositionTask task;

  ReviewPositionRunnable(final ReviewPositionTask task) {

    this.task = task;
  }

  @Override
  public void run() {
    if ((task.activity.previewPlayer != null) && task.activity.previewPlayer.isPlaying()) {
      final long currentPosition = task.activity.previewPlayer.getCurrentPosition();
      final long diff = task.stopAtMsec - currentPosition;
      Logger.log("Media posisition: " + currentPosition + " and stopAtMsec: " + task.stopAtMsec);
      // E.g. with stopAtMsec 3000, a tick at 2950 does nothing and a tick at 3020 switches, so the
      // switch can lag the mark by up to one tick.
      if (currentPosition >= task.stopAtMsec) {
        task.activity.previewTimer.cancel();
        task.activity.switchToUserPart();
      }
    }
  }
}
