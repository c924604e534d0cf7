/*
 * Opens the options dialog when the views image is tapped; the null check covers taps before
 * setupOptionsDialog has run.
 */
package com.cydevo.video.ui.fragments;

import android.view.View;

class ViewsImageClickListener implements View.OnClickListener {
                        final VideoFragment fragment;

                        ViewsImageClickListener(VideoFragment fragment2) {
                            fragment = fragment2;
                        }

                        @Override
                        public void onClick(View v) {
                            if (fragment.optionsDialog != null)
                                fragment.optionsDialog.show();
                        }
}
