package com.cydevo.video.ui.activities;

import com.cydevo.video.ui.fragments.TemplatesFragment;

/**
 * Listener for the page events when user swipe right/left between
 * templates
 * it stops the page of the template that is being scrolled
 *
 */
class TemplatesPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final TemplatesActivity activity;

    TemplatesPageListener(final TemplatesActivity activity) {
        this.activity = activity;
    }

    /**
     * Selection is forwarded unchanged to the activity.
     */
    @Override
    public void onPageSelected(int position) {
        // Call to the real listener in the activity
        activity.onTemplatePageSelected(position);
    }

    /**
     * Fires repeatedly during a swipe; each call stops the fragment at the given position, which
     * may be null if not yet created.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset,
                  int positionOffsetPixels) {

        // Stop the page of the fragment at this position

        TemplatesFragment fragment = (TemplatesFragment) activity.pagerAdapter
                .instantiateItem(activity.viewPager, position);
        // A null fragment is skipped so no stop is attempted on it.
        if (fragment != null) {
            fragment.stopCurrentPage();
        }

    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }
}
