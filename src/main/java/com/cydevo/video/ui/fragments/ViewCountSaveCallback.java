/*
 * Logs that a view-count save finished; the error is not checked, so failed saves log the same
 * line.
 */
package com.cydevo.video.ui.fragments;

import com.cydevo.video.utils.Logger;
import com.parse.ParseException;
import com.parse.SaveCallback;

class ViewCountSaveCallback implements SaveCallback {
            final VideoFragment fragment;

            ViewCountSaveCallback(VideoFragment fragment2) {
                fragment = fragment2;
            }

            @Override
            public void done(ParseException e) {
                Logger.log("New Viewcount saved");
            }
}
