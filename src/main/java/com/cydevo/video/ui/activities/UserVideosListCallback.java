/*
 * Receives the video list from a cloud function and hands it to the activity for binding.
 */
package com.cydevo.video.ui.activities;

import android.widget.Toast;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.ArrayList;

class UserVideosListCallback implements FunctionCallback<Object> {
    final UserVideosActivity activity;

    UserVideosListCallback(final UserVideosActivity activity) {
        this.activity = activity;
    }

    /**
     * On failure the user is told and no videos are shown.
     */
    public void handleVideoList(ArrayList array, ParseException e) {
        if (e == null) {
            activity.bindTemplates(array);
        } else {
            Toast.makeText(activity, "We had an error loading the videos. Please try again.", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    @Override
    public void done(Object object, ParseException e) {
        // The result is cast to ArrayList; a different type throws before handleVideoList runs,
        // and a null result is passed on as null.
        handleVideoList((ArrayList) object, e);
    }

}
