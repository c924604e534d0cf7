package com.cydevo.video.ui.activities;

import android.view.View;

class TemplatesInvokeClickListener implements View.OnClickListener {
    final TemplatesActivity activity;

    TemplatesInvokeClickListener(final TemplatesActivity activity) {
        this.activity = activity;
    }

    /**
     * Delegates directly to the activity's template refresh.
     */
    @Override
    public void onClick(View source) {
        activity.refreshTemplate();
    }
}
