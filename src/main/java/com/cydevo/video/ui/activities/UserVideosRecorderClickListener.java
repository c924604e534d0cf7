/*
 * Opens the recorder for the template behind the video on the current page, passing its template
 * id as the templateId extra.
 */
package com.cydevo.video.ui.activities;

import android.content.Intent;
import android.view.View;

import com.cydevo.video.ui.adapter.ItemPagerAdapter;

class UserVideosRecorderClickListener implements View.OnClickListener {
    final UserVideosActivity activity;

    UserVideosRecorderClickListener(final UserVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(activity, Recorder2Activity.class);
        // The current pager item indexes the adapter's items array, the same array the page
        // listener reads titles from.
        intent.putExtra(
                "templateId",
                ((ItemPagerAdapter) activity.videosPager
                        .getAdapter()).items[activity.videosPager.getCurrentItem()]
                        .getTemplateId());

        activity.startActivity(intent);

    }
}
