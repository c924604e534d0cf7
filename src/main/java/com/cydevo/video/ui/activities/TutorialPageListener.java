/*
 * When a page is selected, updates the tutorial's page dots and the skip button's label and font;
 * scrolling events are ignored.
 */
package com.cydevo.video.ui.activities;

import android.graphics.Typeface;

import com.cydevo.messenger.R;
import com.cydevo.video.ui.components.CydevoRegButton;

class TutorialPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final TutorialActivity activity;

    TutorialPageListener(final TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updatePageIndicators(position);

        CydevoRegButton button = (CydevoRegButton)activity.findViewById(R.id.buttonTutorialSkip);

        // Position 3, the fourth page counting from zero, switches to the bold label. Every other
        // position restores the regular one, for example when swiping back from 3 to 2.
        if (position == 3) {
            button.setText("Got-It!");
            // The typeface is loaded from assets on every page change.
            button.setTypeface(Typeface.createFromAsset(
                    activity.getApplicationContext().getAssets(), "fonts/bold.ttf"));
        } else {
            button.setText("Skip Tour");
            button.setTypeface(Typeface.createFromAsset(
                    activity.getApplicationContext().getAssets(), "fonts/reg.ttf"));
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset,
                  int positionOffsetPixels) {
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
