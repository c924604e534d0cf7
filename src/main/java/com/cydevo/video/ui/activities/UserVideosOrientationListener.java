/*
 * Opens the landscape player when the device turns sideways on the user videos screen. It does so
 * only once per activation and only when both a video URL and a cover URL are set.
 */
package com.cydevo.video.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.view.OrientationEventListener;

import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.utils.Logger;

class UserVideosOrientationListener extends OrientationEventListener {
    final UserVideosActivity activity;

    UserVideosOrientationListener(final UserVideosActivity activity, Context context, int rate) {
        super(context, rate);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int iAngle) {
        Logger.log("Orientation: " + String.valueOf(iAngle));
        // Only angles strictly between 230 and 300 qualify; 270 does, while 230 and 300 do not.
        if (iAngle < 300 && iAngle > 230 && activity.active) {
            // switch to landscape
            if (CydevoApp.getInstance().getVideoUrl() != null
                    && CydevoApp.getInstance().getCoverUrl() != null
                    && !CydevoApp.getInstance().getVideoUrl().equals("")
                    && !CydevoApp.getInstance()
                    .getCoverUrl().equals("")) {
                // Clearing active before starting keeps further sideways readings from opening
                // more landscape screens.
                activity.active = false;
                Intent intent = new Intent(activity, TemplatesLandscapeActivity.class);
                activity.startActivity(intent);
            }
        }
    }
}
