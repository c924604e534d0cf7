/*
 * Handles the copy-link button in the video options dialog. It logs an analytics event, puts the
 * video's share link on the clipboard and closes the dialog.
 */
package com.cydevo.video.ui.fragments;

import android.view.View;

import com.cydevo.video.core.CydevoApp;

class CopyLinkClickListener implements View.OnClickListener {
        final VideoFragment fragment;

        CopyLinkClickListener(VideoFragment fragment2) {
            fragment = fragment2;
        }

        @Override
        public void onClick(View v) {
            // The event's label is the video objectId and its value is the position given to
            // newInstance, the same pair used by the share, report and delete events.
            CydevoApp.getInstance().getTracker().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                    .setCategory("Cydevo_View")
                    .setAction("Copy_URL")
                    .setLabel(fragment.objectId)
                    .setValue(fragment.position)
                    .build());

            fragment.copyToClipboard("http://app.example/v/" + fragment.objectId);
            fragment.optionsDialog.dismiss();
        }
}
