/*
 * Receives the sync function's map result and fills the app-wide templates and categories from it.
 * It then selects the first category and opens the templates screen.
 */
package com.cydevo.video.ui.activities;

import android.content.Intent;
import android.widget.Toast;

import com.cydevo.video.core.CydevoApp;
import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.util.HashMap;

class TutorialSyncCallback implements FunctionCallback<Object> {
    final TutorialActivity activity;

    TutorialSyncCallback(final TutorialActivity activity) {
        this.activity = activity;
    }

    public void handleSyncResult(HashMap hashInfo, ParseException e) {
        if (e == null) {
            CydevoApp.getInstance().setTemplates(hashInfo);
            CydevoApp.getInstance().setCategories(hashInfo);
            // An empty categories array throws here, so the result must contain at least one
            // category; the category's id, not the object, is stored.
            CydevoApp.getInstance().setCurrentCategory(
                    CydevoApp.getInstance().getCategories()[0]
                            .getId());

            Intent intent = new Intent(activity,
                    TemplatesActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // On failure the user is told and stays on the tutorial.
            Toast.makeText(activity, "We had an error loading the templates. Please try again.", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    @Override
    public void done(Object object, ParseException e) {
        // The raw result is cast to HashMap; a result of another type throws ClassCastException
        // before any handling.
        handleSyncResult((HashMap) object, e);
    }
}
