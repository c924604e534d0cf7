/*
 * Handles the options dialog's report button. It opens an email chooser with a report naming this
 * video, logs a Report_Inappropriate analytics event and closes the dialog.
 */
package com.cydevo.video.ui.fragments;

import android.view.View;

import com.cydevo.video.core.CydevoApp;

class ReportClickListener implements View.OnClickListener {
    final VideoFragment fragment;

    ReportClickListener(VideoFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public void onClick(View v) {
        fragment.sendReportEmail();
        CydevoApp.getInstance().getTracker().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                .setCategory("Cydevo_View")
                .setAction("Report_Inappropriate")
                .setLabel(fragment.objectId)
                .setValue(fragment.position)
                .build());
        fragment.optionsDialog.dismiss();
    }
}
