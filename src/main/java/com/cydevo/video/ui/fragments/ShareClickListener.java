package com.cydevo.video.ui.fragments;

import android.view.View;

import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.utils.ShareUtils;

/**
 * Records a share event, then opens the share sheet with a link built from the video's objectId.
 */
class ShareClickListener implements View.OnClickListener {
        final VideoFragment fragment;

        ShareClickListener(VideoFragment fragment2) {
            fragment = fragment2;
        }

        @Override
        public void onClick(View v) {

            CydevoApp.getInstance().getTracker().a(new com.google.android.gms.b.d()
                    .a("Cydevo_View")
                    .b("Share_Feed")
                    .c(fragment.objectId)
                    .a(fragment.position)
                    .a());

            String shareMessage = "Awesome Cydevo";
			ShareUtils.share(fragment.context, shareMessage, "Check out this awesome Cydevo: http://app.example/v/" + fragment.objectId);

            fragment.optionsDialog.dismiss();
        }
}
