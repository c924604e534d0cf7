/*
 * Opens the templates screen's drawer on click, sliding out the activity's drawer container view.
 */
package com.cydevo.video.ui.activities;

import android.view.View;

class TemplatesOpenDrawerClickListener implements View.OnClickListener {
    final TemplatesActivity activity;

    TemplatesOpenDrawerClickListener(final TemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.drawerLayout.openDrawer(activity.drawerContainer);
    }
}
