/*
 * Opens the signed-in user's video list, passing that user's username as the username extra.
 */
package com.cydevo.video.ui.activities;

import android.content.Intent;
import android.view.View;

import com.cydevo.video.core.CydevoApp;

class TemplatesUserVideosClickListener implements View.OnClickListener {
    final TemplatesActivity activity;

    TemplatesUserVideosClickListener(final TemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The drawer is closed first so it is not left open when the user returns.
        activity.drawerLayout.closeDrawer(activity.drawerContainer);

        Intent intent = new Intent(activity, UserVideosActivity.class);
        intent.putExtra("username", CydevoApp.getInstance().getUser().getUsername());
        activity.startActivity(intent);
    }
}
