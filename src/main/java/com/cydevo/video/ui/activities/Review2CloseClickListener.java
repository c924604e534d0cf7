package com.cydevo.video.ui.activities;

import android.view.View;

/**
 * Cleans up the exporter and closes the review
 */
class Review2CloseClickListener implements View.OnClickListener {

    final Review2Activity activity;

    Review2CloseClickListener(final Review2Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Cancel or clean up the exporter before leaving
        if (activity.exportProgress == 100) {
            activity.videoExporter.deleteOutput();
            activity.videoExporter.deleteUserCut();
        } else
            activity.videoExporter.setCancelled(true);
        // Released in both cases before the review closes.
        activity.videoExporter.release();

        // finish comes last, after the exporter is released.
        activity.finish();
    }
}
