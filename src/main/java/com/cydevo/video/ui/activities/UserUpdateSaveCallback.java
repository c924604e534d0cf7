/*
 * Finishes Facebook registration after the profile save. On success it stores the saved user
 * app-wide, hides the progress, logs a Facebook registration analytics event and replaces the
 * login choice screen with the tutorial. On failure it only logs and hides the progress, leaving
 * the user on that screen.
 */
package com.cydevo.video.ui.activities;

import android.content.Intent;

import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.utils.Logger;
import com.parse.ParseException;
import com.parse.SaveCallback;

class UserUpdateSaveCallback implements SaveCallback {
    final FacebookUserCallback parent;

    UserUpdateSaveCallback(final FacebookUserCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            Logger.log("User update saved!");
            CydevoApp.getInstance()
                    .setUser(parent.activity.parseUser);
            parent.activity.hideProgress();

            // Track analytics event - register with facebook
            CydevoApp
                    .getInstance()
                    .getTracker()
                    .send(
                            new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                                    .setCategory("User")
                                    .setAction("Register")
                                    .setLabel("FB_Register")
                                    .build());

            Intent intent = new Intent(
                    parent.activity,
                    TutorialActivity.class);
            parent.activity.startActivity(intent);
            parent.activity.finish();
            // The object id is read after finish; finish only schedules the activity's end, so the
            // fields are still readable.
            Logger.log("The object id (from User) is: "
                    + parent.activity.parseUser.getObjectId());
        } else {
            Logger.log("User update error: " + e);
            parent.activity.hideProgress();
        }
    }
}
