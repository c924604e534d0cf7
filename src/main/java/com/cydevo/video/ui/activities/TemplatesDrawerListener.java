/*
 * Drawer toggle for the templates screen. It changes the action bar title when the drawer opens
 * and closes, shows the stored profile picture in the drawer when opened, and asks for the options
 * menu to be rebuilt.
 */
package com.cydevo.video.ui.activities;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageButton;

import com.cydevo.messenger.R;
import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.utils.DimensionUtils;
import com.cydevo.video.utils.ImageUtils;

class TemplatesDrawerListener extends android.support.v4.app.ActionBarDrawerToggle {
    final TemplatesActivity activity;

    TemplatesDrawerListener(final TemplatesActivity activity, Activity hostActivity, DrawerLayout drawerLayout, int navigationDrawerImageResource,
                            int navigationDrawerOpenDescResource, int navigationDrawerCloseDescResource) {
        super(hostActivity, drawerLayout, navigationDrawerImageResource,
                navigationDrawerOpenDescResource, navigationDrawerCloseDescResource);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View view) {
        activity.getActionBar().setTitle("Drawer Title");

        ImageButton userImg = (ImageButton) activity.findViewById(R.id.userImgGoToProfile);

        // Without a stored profile bitmap the button keeps whatever image it already had.
        if (CydevoApp.getInstance().getProfileBitmap() != null) {
            // The picture is rounded to 34 dp, converted to pixels for the screen density.
            userImg.setImageBitmap(ImageUtils.getRoundedBitmap(
                    CydevoApp.getInstance().getProfileBitmap(),
                    DimensionUtils.dpToPx(activity.activityContext, 34)));
        }
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View view) {
        activity.getActionBar().setTitle("Title");
        // invalidateOptionsMenu makes the framework call onPrepareOptionsMenu again for the new
        // drawer state.
        activity.invalidateOptionsMenu();
    }
}
