/*
 * Opens UserVideosActivity for this video's poster when the user image is tapped, passing the
 * fragment's username as the username extra.
 */
package com.cydevo.video.ui.fragments;

import android.content.Intent;
import android.view.View;

import com.cydevo.video.ui.activities.UserVideosActivity;

class UserImageClickListener implements View.OnClickListener {
        final VideoFragment fragment;

        UserImageClickListener(VideoFragment fragment2) {
            fragment = fragment2;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(fragment.context, UserVideosActivity.class);
            intent.putExtra("username", fragment.username);
            fragment.startActivity(intent);
        }
}
