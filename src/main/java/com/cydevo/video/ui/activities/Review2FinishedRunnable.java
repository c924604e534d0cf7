/*
 * Posted to the UI thread by Review2VideoManagerListener.onFinished, so hideProgress changes views
 * on the main thread.
 */
package com.cydevo.video.ui.activities;

class Review2FinishedRunnable implements Runnable {

    final Review2VideoManagerListener owner;

    Review2FinishedRunnable(final Review2VideoManagerListener owner) {

        this.owner = owner;
    }

    @Override
    public void run() {

        owner.activity.hideProgress();
    }
}
