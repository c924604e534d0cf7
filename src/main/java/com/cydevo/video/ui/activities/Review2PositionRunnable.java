/*
 * Runs on the UI thread for each Review2PositionTask tick and, while previewVideo plays, checks
 * its position against stopAtMsec. Within 200 ms of the mark it rewinds, shows and starts
 * userVideo, so the user part begins before the preview stops. The !isPlaying check keeps it from
 * restarting.
 */
package com.cydevo.video.ui.activities;

import android.view.View;

import com.cydevo.video.utils.Logger;

class Review2PositionRunnable implements Runnable {

    final Review2PositionTask task;

    Review2PositionRunnable(final Review2PositionTask task) {

        this.task = task;
    }

    @Override
    public void run() {
        if ((task.activity.previewVideo != null) && task.activity.previewVideo.isPlaying()) {
            final long currentPosition = task.activity.previewVideo.getCurrentPosition();
            // Positive before the mark and negative after it; e.g. stopAtMsec 5000 at position
            // 4850 gives 150, which is under 200, so userVideo starts.
            final long diff = task.stopAtMsec - currentPosition;
            Logger.log("Media posisition: " + currentPosition + " and stopAtMsec: " + task.stopAtMsec);
            // Reaching the stop mark cancels the timer and switches to the user part, so this runs
            // only once past it.
            if (currentPosition >= task.stopAtMsec) {
                task.activity.previewTimer.cancel();
                task.activity.switchToUserPart();
            }

            // Start secondVideo
            if ((diff) < 200 && !task.activity.userVideo.isPlaying()) {
                Logger.log("Start the second movie");
                if (task.activity.is480)
                    task.activity.previewScroll.setScrollY(100);
                task.activity.userVideo.seekTo(0);
                task.activity.userVideo.setVisibility(View.VISIBLE);
                task.activity.userVideo.start();

            }

        }
    }
}
