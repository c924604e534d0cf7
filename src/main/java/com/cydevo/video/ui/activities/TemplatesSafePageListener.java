package com.cydevo.video.ui.activities;

import android.content.Intent;

import com.cydevo.video.ui.fragments.TemplatesFragment;

/**
 * Listener for the page events when user swipe right/left between
 * templates
 * it stops the page of the template that is being scrolled and
 * goes back to the splash screen if that fails
 *
 */
class TemplatesSafePageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final TemplatesActivity activity;

    TemplatesSafePageListener(final TemplatesActivity activity) {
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
     * Same stop as the plain listener, but any exception, including a failed cast, sends the user
     * to the splash screen instead.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset,
                  int positionOffsetPixels) {

        // Stop the page of the fragment at this position
        try {
            TemplatesFragment fragment = (TemplatesFragment) activity.pagerAdapter.instantiateItem(activity.viewPager,
                    position);
            if (fragment != null) {
                fragment.stopCurrentPage();
            }
        } catch(Exception e) {
            e.printStackTrace();
            // The current activity is not finished, so it stays on the back stack.
            Intent intent = new Intent(activity, SplashActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }
}
