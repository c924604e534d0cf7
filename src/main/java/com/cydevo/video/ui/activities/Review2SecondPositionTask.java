/*
 * Each tick on the timer thread posts a Review2SecondPositionRunnable through userVideo, so the
 * position check and view changes run on the UI thread.
 */
package com.cydevo.video.ui.activities;

import java.util.TimerTask;

class Review2SecondPositionTask extends TimerTask {
    final Review2Activity activity;
    final int stopAtMsec;

    Review2SecondPositionTask(final Review2Activity activity, final int stopAtMsec) {

        this.activity = activity;
        this.stopAtMsec = stopAtMsec;
    }

    @Override
    public void run() {
        activity.userVideo.post(new Review2SecondPositionRunnable(this));
    }
}
