/*
 * Completes the soft delete started by VideoFragment.deleteVideo, which saves the video with its
 * state set to deleted instead of removing the record.
 */
package com.cydevo.video.ui.fragments;

import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.ui.activities.TemplatesActivity;
import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Only a delete that was saved is tracked and refreshes the templates.
 */
class DeleteSaveCallback implements SaveCallback {
    final VideoFragment fragment;

    DeleteSaveCallback (VideoFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public void done(ParseException e) {
        // On a failed save the stack trace is printed, and the screen is left as it was.
        if (e != null) {
            e.printStackTrace();
            return;
        }
        // The hosting activity must be a TemplatesActivity, since the cast after this event throws
        // ClassCastException otherwise.
        CydevoApp.getInstance().getTracker().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                .setCategory("Cydevo_View")
                .setAction("Delete_Cydevo")
                .setLabel(fragment.objectId)
                .setValue(fragment.position)
                .build());

        ((TemplatesActivity) fragment.getActivity()).refreshTemplate();

    }
}
