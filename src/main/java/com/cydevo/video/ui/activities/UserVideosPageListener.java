package com.cydevo.video.ui.activities;

import com.cydevo.video.ui.adapter.ItemPagerAdapter;
import com.cydevo.video.ui.fragments.VideoFragment;
import com.cydevo.video.utils.Logger;

class UserVideosPageListener implements android.support.v4.view.by {
    final UserVideosActivity activity;

    UserVideosPageListener(final UserVideosActivity activity) {
        this.activity = activity;
    }

    /**
     * Title is updated only when the item has one.
     */
    @Override
    public void a(int position) {
        ItemPagerAdapter adapter = (ItemPagerAdapter) activity.viewPager
                .getAdapter();
        String rowTitle = adapter.items[position].getTitle();
        if (rowTitle != null) {
            activity.titleText.setText(rowTitle);
        }

        // The fragment is assumed to exist; a null here would throw.
        VideoFragment fragment = (VideoFragment) activity.pagerAdapter
                .a(activity.viewPager, position);
        fragment.logTemplateChange();

        Logger.log("On Page Selected");
    }

    /**
     * During a swipe the fragment at this position is paused, if created.
     */
    @Override
    public void a(int position, float positionOffset,
                  int positionOffsetPixels) {

        // Pause the video of the fragment at this position
        VideoFragment fragment = (VideoFragment) activity.viewPager.getAdapter()
                .a(activity.viewPager, position);
        if (fragment != null) {
            fragment.pauseVideo();
        }
    }

    @Override
    public void b(int position) {

    }
}
