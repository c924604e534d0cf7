package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Google Analytics v4 Tracker (Google Play services analytics), which no registry
 * serves: keeps every hit it is sent, with the tracker's fields (tracking id "&tid", screen name
 * "&cd") added as Analytics adds them, instead of sending it to Google.
 */
public class Tracker {

    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
    private final Map<String, String> fields = new HashMap<String, String>();

    Tracker(String trackingId) {
        fields.put("&tid", trackingId);
    }

    public void setScreenName(String screenName) {
        fields.put("&cd", screenName);
    }

    /**
     * Hits are kept, never sent; a hit key overrides the tracker's field.
     */
    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(fields);
        hit.putAll(params);
        hits.add(hit);
    }
}
