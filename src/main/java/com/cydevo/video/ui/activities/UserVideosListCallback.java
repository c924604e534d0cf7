package com.cydevo.video.ui.activities;

import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.ArrayList;

class UserVideosListCallback implements FunctionCallback<Object> {
    final UserVideosActivity activity;

    UserVideosListCallback(final UserVideosActivity activity) {
        this.activity = activity;
    }

    /**
     * Failures are only logged, so no videos are shown.
     */
    public void handleVideoList(ArrayList array, ParseException e) {
        if (e == null) {
            activity.bindTemplates(array);
        } else {
            e.printStackTrace();
        }
    }

    @Override
    public void done(Object object, ParseException e) {
        handleVideoList((ArrayList) object, e);
    }

}
