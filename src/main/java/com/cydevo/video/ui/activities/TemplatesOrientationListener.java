/*
 * Watches device orientation in degrees and opens TemplatesLandscapeActivity when the device turns
 * into one landscape band. It does so only while the activity is active and the app holds
 * non-empty cover and video URLs.
 */
package com.cydevo.video.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.view.OrientationEventListener;

import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.utils.Logger;

/**
 * OrientationListener for Templates Activity
 */
class TemplatesOrientationListener extends OrientationEventListener {

  final TemplatesActivity activity;

  TemplatesOrientationListener(final TemplatesActivity activity, final Context context,
      final int rate) {

    super(context, rate);
    this.activity = activity;
  }

  @Override
  public void onOrientationChanged(final int orientation) {
    Logger.log("Orientation: " + String.valueOf(orientation));
    // Only 231 to 299 degrees count; e.g. 270 opens landscape while 90 does not, so only one
    // sideways direction triggers it.
    if ((orientation < 300) && (orientation > 230))
      if (activity.isActive && (CydevoApp.getInstance().getCoverUrl() != null) && (CydevoApp.getInstance().getVideoUrl() != null)
          && !CydevoApp.getInstance().getCoverUrl().equals("") && !CydevoApp.getInstance().getVideoUrl().equals("")) {
        // Cleared before starting the activity, so later events in the same band don't launch
        // duplicates until isActive is set true again.
        activity.isActive = false;
        final Intent intent = new Intent(activity, TemplatesLandscapeActivity.class);
        activity.startActivity(intent);

      }
  }

}
