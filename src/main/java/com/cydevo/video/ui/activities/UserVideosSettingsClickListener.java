/*
 * Opens settings and finishes the user videos screen, so going back from settings does not return
 * to it.
 */
package com.cydevo.video.ui.activities;

import android.content.Intent;
import android.view.View;

class UserVideosSettingsClickListener implements View.OnClickListener {
    final UserVideosActivity activity;

    UserVideosSettingsClickListener(final UserVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
