/*
 * Parse query callback that sets the admin flag from whether the query returned any object: a null
 * or empty list means not admin, one or more objects means admin.
 */
package com.cydevo.video.ui.activities;

import com.cydevo.video.core.CydevoApp;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class SplashFindCallback implements FindCallback<ParseObject> {

    final SplashActivity activity;

    SplashFindCallback(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void done(final List list, final ParseException e) {
        // On error the admin flag is left as it was, and only the stack trace is printed.
        if (e == null) {
            if (list == null)

                CydevoApp.getInstance().setAdmin(false);

            else if (list.size() == 0)

                CydevoApp.getInstance().setAdmin(false);

            else

                CydevoApp.getInstance().setAdmin(true);
        } else
            // Something went wrong.
            e.printStackTrace();

        // Runs in every case, error or not, so template sync goes ahead whatever the admin check
        // returns.
        activity.syncTemplates();
    }
}
