/*
 * Handles the result of a Facebook login through Parse, branching three ways: no user, a new user
 * or a returning one. Returning users are stored app-wide and sent straight to the tutorial. New
 * users are first handed to the activity's profile update.
 */
package com.cydevo.video.ui.activities;

import android.content.Intent;

import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.utils.Logger;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

/**
 * Facebook login
 *
 */
class FacebookLoginCallback implements LogInCallback {
    final ChooseLoginActivity activity;

    FacebookLoginCallback(final ChooseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseUser user, ParseException err) {
        // A null user, whatever err holds, only hides the progress and leaves the user on this
        // screen.
        if (user == null) {
            Logger.log("Uh oh. The user cancelled the Facebook login.");
            activity.hideProgress();
        } else if (user.isNew()) {
            Logger.log("User signed up and logged in through Facebook!");

            CydevoApp.getInstance().saveLoginType(true,
                    activity);

            activity.updateFacebookProfile(user);
        } else {
            Logger.log("User logged in through Facebook!");
            CydevoApp.getInstance().saveLoginType(true,
                    activity);

            CydevoApp.getInstance().setUser(user);
            activity.hideProgress();

            Intent intent = new Intent(activity, TutorialActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
