/*
 * Closes the landscape video screen when the device turns back toward portrait.
 */
package com.cydevo.video.ui.activities;

import android.content.Context;
import android.view.OrientationEventListener;

import com.cydevo.video.utils.Logger;

class LandscapeOrientationListener extends OrientationEventListener {
    final TemplatesLandscapeActivity activity;

    LandscapeOrientationListener(final TemplatesLandscapeActivity activity, Context context,
                                 int rate) {
        super(context, rate);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int iAngle) {
        Logger.log("Orientation: " + String.valueOf(iAngle));
        // Angles above 300 or below 45 count as upright, so 20 or 330 finishes the screen;
        // ORIENTATION_UNKNOWN (-1) is also below 45 and finishes it too.
        if (iAngle > 300 || iAngle < 45) {
            activity.finish();
        }
    }
}
