/*
 * On every click this sends a Post analytics event labelled with templateId, then publishes at
 * once if exportProgress is 100.
 */
package com.cydevo.video.ui.activities;

import android.view.View;

import com.cydevo.video.core.CydevoApp;

/**
 * Tracks the post and finishes the review, or waits for the export to finish
 */
class Review2PostClickListener implements View.OnClickListener {

    final Review2Activity activity;

    Review2PostClickListener(final Review2Activity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Sent before the progress check, so a click is counted even when the post waits for the
        // export.
        CydevoApp.getInstance().getTracker().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("Cydevo_Create").setAction("Post").setLabel(activity.templateId).build());
        if (activity.exportProgress == 100)
            activity.publishVideo();
        else {
            activity.showProgress();
            // Before the export is done, the progress is shown and the exporter is flagged with
            // setPostWhenFinished(true) instead of publishing now.
            activity.videoExporter.setPostWhenFinished(true);
        }
    }
}
