package com.cydevo.video.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.ae;
import android.support.v4.app.al;

import com.cydevo.video.ui.fragments.TutorialFragment;
import com.cydevo.video.utils.Logger;

public class TabPagerAdapter extends al {

    public TabPagerAdapter(ae fm) {
        super(fm);
    }

    @Override
    public Fragment a(int position) {
        Logger.log("por: " + position);
        // Always four tutorial pages, indexed from 0 to 3.
        return TutorialFragment.newInstance(position);
    }

    @Override
    public int b() {
        return 4;
    }
}
