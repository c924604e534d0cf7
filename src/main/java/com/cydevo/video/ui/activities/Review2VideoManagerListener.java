/*
 * Receives the export callbacks and records progress in activity.exportProgress. Every view change
 * is passed to a runnable through runOnUiThread, so callbacks arriving off the main thread never
 * touch views directly.
 */
package com.cydevo.video.ui.activities;

import com.cydevo.video.core.ProcessCallback;
import com.cydevo.video.utils.Logger;

class Review2VideoManagerListener implements ProcessCallback {
    final Review2Activity activity;

    Review2VideoManagerListener(final Review2Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onFinished() {
        Logger.log("Video Manager Finished");
        // 100 is the exact value the post, close and reshoot handlers test to tell that the export
        // is finished, so onFinished must set it.
        activity.exportProgress = 100;
        activity.runOnUiThread(new Review2FinishedRunnable(this));

    }

    @Override
    public void onProgress(final Integer status) {
        Logger.log("Video Manager Status changed: " + status);
        activity.exportProgress = status;
        activity.runOnUiThread(new Review2ProgressRunnable(this, status));
    }

    @Override
    public void onFileReady(final String path) {
        Logger.log("Users percise cut finished. Name: " + path);
        activity.runOnUiThread(new Review2CutRunnable(this, path));
    }
}
