/*
 * Back button handler for the user videos screen; finishing it returns to the previous screen.
 */
package com.cydevo.video.ui.activities;

import android.view.View;

class UserVideosBackClickListener implements View.OnClickListener {
    final UserVideosActivity activity;

    UserVideosBackClickListener(final UserVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
