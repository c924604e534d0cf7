/*
 * Builds one TemplatesFragment per Video from CydevoApp's template array, passing title,
 * wallpaper, id, color, top clips and the position as text.
 */
package com.cydevo.video.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.model.Video;
import com.cydevo.video.ui.fragments.TemplatesFragment;
import com.cydevo.video.utils.Logger;

/**
 * Pages come from the video array held by CydevoApp, which is read again on each call.
 */
public class VideoPagerAdapter extends FragmentStatePagerAdapter {

    public VideoPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Logger.log("Count: " + CydevoApp.getInstance().getTemplates().length);
        Fragment f = null;
        if (position < CydevoApp.getInstance().getTemplates().length) {
            Logger.log("Retreiving position: " + position);
            Video vi = CydevoApp.getInstance().getTemplates()[position];
            // A null slot falls back to the first video, so that page repeats page 0.
            if (vi == null) {
                vi = CydevoApp.getInstance().getTemplates()[0];
            }
            Logger.log("Retreiving position name : " + vi.getTitle() + " and tags: " + vi.getTags());
            // The position goes in as a decimal string, e.g. 3 becomes "3".
            f = TemplatesFragment.newInstance(vi.getTitle(), vi.getWallpaper(), vi.getId(), vi.getColor(), vi.getTopClips(), Integer.toString(position));
        } else {
            // Reached only for a position at or beyond the array length; the page gets a fixed
            // title, a null wallpaper and empty id, color and clips.
            f = TemplatesFragment.newInstance("ThirdFragment, Default", null, "", "", "", Integer.toString(position));
        }
        return f;
    }

    @Override
    public int getCount() {
        // A null array counts as zero pages.
        return CydevoApp.getInstance().getTemplates() != null ? CydevoApp.getInstance().getTemplates().length : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 (POSITION_NONE): pages are always rebuilt when the data changes
        return POSITION_NONE;
    }
}
