/*
 * Opens the settings screen from the templates screen, keeping the templates screen in the back
 * stack.
 */
package com.cydevo.video.ui.activities;

import android.content.Intent;
import android.view.View;

class TemplatesSettingsClickListener implements View.OnClickListener {
    final TemplatesActivity activity;

    TemplatesSettingsClickListener(final TemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
    }
}
