package com.cydevo.video.ui.activities;

import android.view.View;

/**
 * Cleans up the exporter and reshoots
 */
class Review2ReshootTextClickListener implements View.OnClickListener {

    final Review2Activity activity;

    Review2ReshootTextClickListener(final Review2Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Cancel or clean up the exporter before reshooting
        if (activity.exportProgress == 100) {
            activity.videoExporter.deleteOutput();
            activity.videoExporter.deleteUserCut();
        } else
            activity.videoExporter.setCancelled(true);
        // Here reshoot runs before the exporter is released.
        activity.reshoot();
        // release closes the template and recording files, so an export still reading them stops.
        activity.videoExporter.release();
    }
}
