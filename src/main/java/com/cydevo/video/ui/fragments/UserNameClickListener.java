/*
 * Opens UserVideosActivity for the poster when the name button is tapped. Like the image listener,
 * it sends the full username even when the button shows only its first 16 characters.
 */
package com.cydevo.video.ui.fragments;

import android.content.Intent;
import android.view.View;

import com.cydevo.video.ui.activities.UserVideosActivity;

class UserNameClickListener implements View.OnClickListener {
            final VideoFragment fragment;

            UserNameClickListener(VideoFragment fragment2) {
                fragment = fragment2;
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.context, UserVideosActivity.class);
                intent.putExtra("username", fragment.username);
                fragment.startActivity(intent);
            }
}
