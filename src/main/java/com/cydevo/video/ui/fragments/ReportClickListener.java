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
        CydevoApp.getInstance().getTracker().a(new com.google.android.gms.b.d()
                .a("Cydevo_View")
                .b("Report_Inappropriate")
                .c(fragment.objectId)
                .a(fragment.position)
                .a());
        fragment.optionsDialog.dismiss();
    }
}
