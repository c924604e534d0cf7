package com.cydevo.video.ui.activities;

import android.content.Intent;

import com.cydevo.video.core.CydevoApp;
import com.cydevo.video.utils.Logger;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

class SplashLoginCallback implements LogInCallback {
    final SplashActivity activity;

    SplashLoginCallback(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void done(final ParseUser user, final ParseException e) {
        // A null user means the login failed; the exception explains why.
        if (user != null) {
            Logger.log("Loged in! now retreiving the templates");

            CydevoApp.getInstance().setUser(user);
            // Admin status is checked next, after the user is stored.
            activity.checkAdmin(user.getUsername());


        } else {
            // Login failed. Look at the ParseException to see what happened. The login chooser
            // is opened again and this screen closes.
            Logger.log("Cound not login!!!");
            // Assumes a non-null exception whenever the user is null.
            e.printStackTrace();
            activity.startActivity(new Intent(activity, ChooseLoginActivity.class));
            activity.finish();

        }

    }
}
