/*
 * Receives the result of saving a new like record. Only a successful save sends a Like analytics
 * event, with value 1; unlike sends the same action with value 0.
 */
package com.cydevo.video.ui.fragments;

import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.utils.Logger;
import com.parse.ParseException;
import com.parse.SaveCallback;

class LikeSaveCallback implements SaveCallback {
            final VideoFragment fragment;

            LikeSaveCallback(VideoFragment fragment2) {
                fragment = fragment2;
            }

            @Override
            public void done(ParseException e) {

                // This line is logged for failed saves too. The liked look of the button was set
                // before the save and is not changed here.
                Logger.log("saved like");

                if (e == null) {
                    Logger.log("Success save like");
                    CydevoApp.getInstance().getTracker().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                            .setCategory("Cydevo_View")
                            .setAction("Like")
                            .setLabel(fragment.objectId)
                            .setValue(1L)
                            .build());
                }
            }
}
