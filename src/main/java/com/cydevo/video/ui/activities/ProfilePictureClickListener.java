/*
 * Keeps the activity it was built for and, on each click, asks the system to pick one image from
 * shared external storage, with the pick started from that activity.
 */
package com.cydevo.video.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the gallery picker; the activity's onActivityResult handles request code 1.
 */
class ProfilePictureClickListener implements View.OnClickListener {
    final Activity activity;

    ProfilePictureClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 1);
    }
}
