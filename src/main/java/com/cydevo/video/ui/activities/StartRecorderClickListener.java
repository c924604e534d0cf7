/*
 * Opens the recorder for the template shown on the current page.
 */
package com.cydevo.video.ui.activities;

import android.content.Intent;
import android.view.View;

import com.cydevo.video.core.CydevoApp;

class StartRecorderClickListener implements View.OnClickListener {
    final TemplatesActivity activity;

    StartRecorderClickListener(final TemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Recorder2Activity.class);
        intent.putExtra("templateId",
                CydevoApp.getInstance().getTemplates()[activity.viewPager.getCurrentItem()].getId());
        activity.startActivity(intent);
    }
}
