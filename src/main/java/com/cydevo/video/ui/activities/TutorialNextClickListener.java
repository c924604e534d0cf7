/*
 * Next button handler on the tutorial; it starts the activity's data sync.
 */
package com.cydevo.video.ui.activities;

import android.view.View;

class TutorialNextClickListener implements View.OnClickListener {
    final TutorialActivity activity;

    TutorialNextClickListener(final TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.syncData();
    }
}
