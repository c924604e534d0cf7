package com.cydevo.video.ui.fragments;

import android.view.View;

import com.cydevo.video.core.CydevoApp;

/**
 * Copies the video's public link, built from objectId, to the clipboard.
 */
class CopyLinkClickListener implements View.OnClickListener {
        final VideoFragment fragment;

        CopyLinkClickListener(VideoFragment fragment2) {
            fragment = fragment2;
        }

        @Override
        public void onClick(View v) {
            CydevoApp.getInstance().getTracker().a(new com.google.android.gms.b.d()
                    .a("Cydevo_View")
                    .b("Copy_URL")
                    .c(fragment.objectId)
                    .a(fragment.position)
                    .a());

            fragment.copyToClipboard("http://app.example/v/" + fragment.objectId);
            fragment.optionsDialog.dismiss();
        }
}
