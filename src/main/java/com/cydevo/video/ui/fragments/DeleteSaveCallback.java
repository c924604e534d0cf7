package com.cydevo.video.ui.fragments;

import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.ui.activities.TemplatesActivity;
import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Runs even when the save failed, so a failed delete still reports a deletion.
 */
class DeleteSaveCallback extends SaveCallback {
    final VideoFragment fragment;

    DeleteSaveCallback (VideoFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public void done(ParseException e) {
        CydevoApp.getInstance().getTracker().a(new com.google.android.gms.b.d()
                .a("Cydevo_View")
                .b("Delete_Cydevo")
                .c(fragment.objectId)
                .a(fragment.position)
                .a());

        ((TemplatesActivity) fragment.getActivity()).onVideoDeleted();

    }
}
