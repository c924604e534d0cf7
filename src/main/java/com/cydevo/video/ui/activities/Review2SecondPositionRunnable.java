/*
 * Counterpart of Review2PositionRunnable for the user part: on the UI thread, while userVideo
 * plays, it compares userVideo's position with stopAtMsec. Within 200 ms of the mark it shows
 * previewVideo and starts it if it is not playing. previewVideo is not rewound, so it resumes from
 * its current position.
 */
package com.cydevo.video.ui.activities;

import android.view.View;

import com.cydevo.video.utils.Logger;

class Review2SecondPositionRunnable implements Runnable {

    final Review2SecondPositionTask task;

    Review2SecondPositionRunnable(final Review2SecondPositionTask task) {

        this.task = task;
    }

    @Override
    public void run() {
        if ((task.activity.userVideo != null) && task.activity.userVideo.isPlaying()) {
            final long currentPosition = task.activity.userVideo.getCurrentPosition();
            // E.g. stopAtMsec 8000 at position 7900 gives diff 100, so previewVideo starts;
            // negative diffs past the mark also qualify.
            final long diff = task.stopAtMsec - currentPosition;
            Logger.log("Media posisition: " + currentPosition + " and stopAtMsec: " + task.stopAtMsec);
            // Only cancels the timer; unlike the preview task it does not switch parts.
            if (currentPosition >= task.stopAtMsec)
                task.activity.userTimer.cancel();

            Logger.log("diff: " + diff);
            // Start secondVideo
            if ((diff) < 200 && !task.activity.previewVideo.isPlaying()) {
                Logger.log("Start the second movie");
                task.activity.previewVideo.setVisibility(View.VISIBLE);
                task.activity.previewVideo.start();
            }

        }
    }
}
