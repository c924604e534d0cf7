/*
 * Pager for a fixed set of four TutorialFragment pages, each built from its position.
 */
package com.cydevo.video.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cydevo.video.ui.fragments.TutorialFragment;
import com.cydevo.video.utils.Logger;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Logger.log("por: " + position);
        return TutorialFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // Fixed at 4, so getItem only receives positions 0 through 3.
        return 4;
    }
}
