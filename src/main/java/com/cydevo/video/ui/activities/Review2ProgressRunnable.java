/*
 * Run on the UI thread by Review2VideoManagerListener.onProgress to show export progress.
 */
package com.cydevo.video.ui.activities;

class Review2ProgressRunnable implements Runnable {

    final Review2VideoManagerListener owner;
    final Integer status;

    Review2ProgressRunnable(final Review2VideoManagerListener owner, final Integer status) {

        this.owner = owner;
        this.status = status;
    }

    @Override
    public void run() {
        // The spinner gets three times the status while the text shows it unchanged; e.g. 40 shows
        // "40%" and sets progress 120.
        final int progress = status * 3;
        owner.activity.percentText.setText(status + "%");
        owner.activity.spinner.setProgress(progress);
    }
}
