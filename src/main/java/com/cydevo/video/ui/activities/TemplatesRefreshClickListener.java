package com.cydevo.video.ui.activities;

import android.view.View;

class TemplatesRefreshClickListener implements View.OnClickListener {
    final TemplatesActivity activity;

    TemplatesRefreshClickListener(final TemplatesActivity activity) {
        this.activity = activity;
    }

    /**
     * Same action as the refresh icon's listener: refreshes templates.
     */
    @Override
    public void onClick(View source) {
        activity.refreshTemplate();
    }
}
