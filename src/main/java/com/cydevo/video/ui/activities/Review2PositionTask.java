/*
 * Each timer tick posts a Review2PositionRunnable through previewVideo, moving the position check
 * from the timer thread onto the UI thread.
 */
package com.cydevo.video.ui.activities;

import java.util.TimerTask;

class Review2PositionTask extends TimerTask {
    final Review2Activity activity;
    final int stopAtMsec;

    Review2PositionTask(final Review2Activity activity, final int stopAtMsec) {

        this.activity = activity;
        this.stopAtMsec = stopAtMsec;
    }

    @Override
    public void run() {
        activity.previewVideo.post(new Review2PositionRunnable(this));
    }
}
