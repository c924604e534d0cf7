package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook Android SDK v3 Request, which no registry serves: the "me" request
 * answers with the one test identity given by the system properties facebook.test.id (default
 * "1000000001"), facebook.test.first_name ("Robin") and facebook.test.email ("robin@example.com"),
 * on the main thread as the SDK's asynchronous requests do.
 */
public class Request {

    private final GraphUserCallback callback;

    private Request(GraphUserCallback callback) {
        this.callback = callback;
    }

    /**
     * The session is ignored here; the SDK's request would be authorized by its access token.
     */
    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(callback);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> me = new HashMap<String, Object>();
                me.put("id", System.getProperty("facebook.test.id", "1000000001"));
                me.put("first_name", System.getProperty("facebook.test.first_name", "Robin"));
                me.put("email", System.getProperty("facebook.test.email", "robin@example.com"));
                callback.onCompleted(new GraphUser(me), new Response());
            }
        });
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }
}
