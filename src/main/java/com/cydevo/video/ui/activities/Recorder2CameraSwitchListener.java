package com.cydevo.video.ui.activities;

import android.view.View;

import com.cydevo.video.utils.Logger;

/**
 * OnClickListener for the camera switch button. Reinitialises the camera on the opposite side
 */
class Recorder2CameraSwitchListener implements View.OnClickListener {


    /**
     * Shared with the activity, which owns the camera and the frontCamera flag.
     */
    final Recorder2Activity activity;

    Recorder2CameraSwitchListener(final Recorder2Activity activity) {

        this.activity = activity;
    }

    /**
     * Flips the side first, then swaps the open camera, then reinitialises the preview on the same
     * holder.
     */
    @Override
    public void onClick(final View v) {
        // Toggle between the front and the back camera
        activity.frontCamera = !activity.frontCamera;

        // Preview must stop before release, and release must come before opening the other side.
        try {
            activity.camera.stopPreview();
            activity.camera.release();
            // The flag was already flipped, so true here means switching to the front camera.
            if (activity.frontCamera) {
                activity.camera = activity.openFrontCamera();
            } else {
                activity.camera = activity.openBackCamera();
            }
        } catch (final RuntimeException e) {
            // A failure is only logged; the flag stays flipped and initCamera still runs.
            Logger.log("Problem changing cameras");
        }

        // Runs whether or not the switch succeeded, reusing the existing surface holder.
        activity.initCamera(activity.cameraHolder);


    }
}
