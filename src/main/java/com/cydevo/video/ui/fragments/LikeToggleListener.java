/*
 * Toggles the like on each tap, using the fragment's liked flag, kept current by
 * LikeQueryCallback, like and unlike, to choose which to call.
 */
package com.cydevo.video.ui.fragments;

import android.view.View;

class LikeToggleListener implements View.OnClickListener {
        final VideoFragment fragment;

        LikeToggleListener(VideoFragment fragment2) {
            fragment = fragment2;
        }

        @Override
        public void onClick(View v) {
            if (fragment.liked){
                fragment.unlike();
            }
            else {

                fragment.like();
            }
        }
}
