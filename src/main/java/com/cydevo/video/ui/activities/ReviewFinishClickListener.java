/*
 * Only finishes ReviewActivity; unlike Review2CloseClickListener it touches no exporter or files
 * before leaving.
 */
package com.cydevo.video.ui.activities;

import android.view.View;

/**
 * Closes the review when clicked
 */
class ReviewFinishClickListener implements View.OnClickListener {

    final ReviewActivity activity;

    ReviewFinishClickListener(final ReviewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
