/*
 * Drawer list click handler; the list position is passed unchanged as the template index and the
 * row id is ignored.
 */
package com.cydevo.video.ui.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the clicked drawer item position to the activity
 *
 */
class TemplatesItemClickListener implements AdapterView.OnItemClickListener {
    final TemplatesActivity activity;

    TemplatesItemClickListener(final TemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        activity.selectTemplate(position);
    }

}
