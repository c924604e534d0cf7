/*
 * Refresh icon handler that delegates to the activity's template refresh.
 */
package com.cydevo.video.ui.activities;

import android.view.View;

class TemplatesRefreshIconClickListener implements View.OnClickListener {
    final TemplatesActivity activity;

    TemplatesRefreshIconClickListener(final TemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View source) {
        activity.refreshTemplate();
    }
}
