/*
 * Handles the options dialog's share button. It logs a Share_Feed analytics event, hands
 * ShareUtils.share a title and a message holding a link built from the video's objectId, and
 * closes the dialog.
 */
package com.cydevo.video.ui.fragments;

import android.view.View;

import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.utils.ShareUtils;

class ShareClickListener implements View.OnClickListener {
        final VideoFragment fragment;

        ShareClickListener(VideoFragment fragment2) {
            fragment = fragment2;
        }

        @Override
        public void onClick(View v) {

            CydevoApp.getInstance().getTracker().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                    .setCategory("Cydevo_View")
                    .setAction("Share_Feed")
                    .setLabel(fragment.objectId)
                    .setValue(fragment.position)
                    .build());

            // This title is the second argument to ShareUtils.share, next to the message text.
            String shareMessage = "Awesome Cydevo";
			ShareUtils.share(fragment.context, shareMessage, "Check out this awesome Cydevo: http://app.example/v/" + fragment.objectId);

            fragment.optionsDialog.dismiss();
        }
}
