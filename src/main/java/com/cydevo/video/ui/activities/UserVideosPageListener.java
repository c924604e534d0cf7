/*
 * Keeps the user videos screen in step with its pager: a selected page sets the title from its
 * item and logs the change, and a scrolled page has its video paused.
 */
package com.cydevo.video.ui.activities;

import com.cydevo.video.ui.adapter.ItemPagerAdapter;
import com.cydevo.video.ui.fragments.VideoFragment;
import com.cydevo.video.utils.Logger;

class UserVideosPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final UserVideosActivity activity;

    UserVideosPageListener(final UserVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        ItemPagerAdapter adapter = (ItemPagerAdapter) activity.videosPager
                .getAdapter();
        String rowTitle = adapter.items[position].getTemplateTitle();
        // A null template title leaves the previous title in place.
        if (rowTitle != null) {
            activity.titleView.setText(rowTitle);
        }

        VideoFragment fragment = (VideoFragment) activity.videosAdapter
                .instantiateItem(activity.videosPager, position);
        fragment.logTemplateChange();

        Logger.log("On Page Selected");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                  int positionOffsetPixels) {

        // Pause the video of the fragment at this position
        VideoFragment fragment = (VideoFragment) activity.videosPager.getAdapter()
                .instantiateItem(activity.videosPager, position);
        // onPageScrolled fires many times during a swipe, so pauseVideo may be called repeatedly
        // for the same page.
        if (fragment != null) {
            fragment.pauseVideo();
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }
}
