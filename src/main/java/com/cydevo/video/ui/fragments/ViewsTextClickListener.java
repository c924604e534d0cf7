/*
 * Opens the options dialog from the views text button, as the views image listener does.
 */
package com.cydevo.video.ui.fragments;

import android.view.View;

class ViewsTextClickListener implements View.OnClickListener {
        final VideoFragment fragment;

        ViewsTextClickListener(VideoFragment fragment2) {
            fragment = fragment2;
        }

        @Override
        public void onClick(View v) {
            if (fragment.optionsDialog != null)
                fragment.optionsDialog.show();
        }
}
