/*
 * Before opening UserVideosActivity, stops the page currently shown in the templates pager, then
 * passes the logged-in user's username as the "username" extra.
 */
package com.cydevo.video.ui.activities;

import android.content.Intent;
import android.view.View;

import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.ui.fragments.TemplatesFragment;
import com.cydevo.video.utils.Logger;

/**
 * OnClickListener for the profile button, opens the current user's videos
 */
class TemplatesProfileClickListener implements View.OnClickListener {

  final TemplatesActivity activity;

  TemplatesProfileClickListener(final TemplatesActivity activity) {

    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {

    // instantiateItem at the current index returns that page's fragment so stopCurrentPage can be
    // called on it; the cast throws if the adapter yields anything other than TemplatesFragment.
    Logger.log("Profile Start");
    ((TemplatesFragment) activity.pagerAdapter.instantiateItem(activity.viewPager, activity.viewPager.getCurrentItem())).stopCurrentPage();

    final Intent intent = new Intent(activity, UserVideosActivity.class);
    // getUser must be non-null here, or this line throws.
    intent.putExtra("username", CydevoApp.getInstance().getUser().getUsername());
    activity.startActivity(intent);
  }
}
