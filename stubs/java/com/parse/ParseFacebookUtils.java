package com.parse;

import android.app.Activity;
import android.content.Intent;

import com.facebook.Session;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import bolts.Continuation;
import bolts.Task;

/**
 * Stand-in for Parse's Facebook utils for the Facebook Android SDK v3 (ParseFacebookUtils 1.x),
 * which no registry serves. There is no Facebook app to ask: one test identity, given by the system
 * properties facebook.test.id (default "1000000001") and facebook.test.token (default
 * "facebook-test-token"), signs in to the Parse backend, whose facebook auth adapter accepts it.
 * An empty facebook.test.id is a sign-in the user cancelled.
 */
public final class ParseFacebookUtils {

    // Facebook's long-lived access tokens last 60 days.
    private static final long TOKEN_LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;

    private static Session session;

    public static Session getSession() {
        return session;
    }

    /**
     * Permissions and activity are ignored; the 1.x utils open a Facebook login with them, which
     * finishAuthentication later completes.
     */
    public static void logIn(List<String> permissions, Activity activity, final LogInCallback callback) {
        String id = System.getProperty("facebook.test.id", "1000000001");
        session = new Session(!id.isEmpty());
        Task<ParseUser> login;
        if (session.isOpened()) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Map<String, String> authData = new HashMap<String, String>();
            authData.put("id", id);
            authData.put("access_token", System.getProperty("facebook.test.token", "facebook-test-token"));
            authData.put("expiration_date", format.format(new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS)));
            login = ParseUser.logInWithInBackground("facebook", authData);
        } else {
            // A cancelled sign-in reaches the callback as no user and no error, as in the v3 utils.
            login = Task.forResult(null);
        }
        login.continueWith(new Continuation<ParseUser, Void>() {
            @Override
            public Void then(Task<ParseUser> task) {
                Exception error = task.getError();
                callback.done(task.getResult(), error == null || error instanceof ParseException
                        ? (ParseException) error : new ParseException(error));
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public static void finishAuthentication(int requestCode, int resultCode, Intent data) {
        // No Facebook activity is started by logIn, so there is no result to hand over.
    }
}
