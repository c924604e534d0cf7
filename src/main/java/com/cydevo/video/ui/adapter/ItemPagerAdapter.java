/*
 * Supplies a VideoFragment for each VideoItem in an array, passing the item's file URL, video URL,
 * username, view count, template fields, object id and page position.
 */
package com.cydevo.video.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cydevo.video.model.VideoItem;
import com.cydevo.video.ui.fragments.VideoFragment;
import com.cydevo.video.utils.Logger;

public class ItemPagerAdapter extends FragmentPagerAdapter {

    public VideoItem[] items;
    public String placeholder = "";

    public ItemPagerAdapter(FragmentManager fm, VideoItem[] items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        if (position < items.length) {
            Logger.log("Retreiving position: " + position);
            VideoItem video = items[position];
            // A null slot reuses the first item, so that position shows the same video as page 0.
            if (video == null) {
                Logger.log("We got a null video item, so we will take the first one again");
                video = items[0];
            }
            // getFile may be null, in which case the fragment gets a null file URL.
            f = VideoFragment.newInstance(
                    video.getFile() != null ? video.getFile().getUrl() : null,
                    video.getVideoUrl(),
                    video.getUsername(),
                    video.getViewCount(),
                    video.getTemplateId(),
                    video.getTemplateTitle(),
                    video.getObjectId(), position);
        } else {
            // Out-of-range positions get an empty fragment with a view count of 0.
            f = VideoFragment.newInstance("", "", "", 0, "", "", "", position);
        }
        return f;
    }

    @Override
    public int getCount() {
        // items is read from the public field on each call, yet FragmentPagerAdapter keeps pages
        // it has already created, so swapping items does not rebuild them.
        return items.length;
    }
}
