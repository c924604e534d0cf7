/*
 * Parse login callback: for a user, new or returning, it marks the app logged in, stores the user
 * and calls syncTemplates; the two branches differ only in their log line. With no user it opens
 * ChooseLoginActivity and closes the splash.
 */
package com.cydevo.video.ui.activities;

import android.content.Intent;

import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.utils.Logger;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

class SplashFacebookLoginCallback implements LogInCallback {
    final SplashActivity activity;

    SplashFacebookLoginCallback(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void done(final ParseUser user, final ParseException e) {
        // A null user is treated as a cancel; the exception e is never examined, so login errors
        // also take this path.
        if (user == null)
            Logger.log("Uh oh. The user cancelled the Facebook login.");
        else if (user.isNew()) {
            Logger.log("User signed up and logged in through Facebook!");
            CydevoApp.getInstance().setLoggedIn(true, activity);
            CydevoApp.getInstance().setUser(user);
            activity.syncTemplates();
        } else {
            Logger.log("User logged in through Facebook!");
            CydevoApp.getInstance().setLoggedIn(true, activity);
            CydevoApp.getInstance().setUser(user);

            activity.syncTemplates();
        }
        // Checked again after the logging branch so that navigation happens only on failure;
        // successful logins do not leave this screen from here.
        if (user == null) {
            final Intent intent = new Intent(activity, ChooseLoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }

    }
}
