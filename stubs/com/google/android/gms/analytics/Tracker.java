// A plain stand-in for the Google Analytics tracker (Play services), written for this project: a
// hit is logged with android.util.Log under the tag "Tracker" instead of being sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private String screenName;

    public synchronized void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Logs the hit's parameters, sorted by name, with the current screen name as "&cd" when set,
     * e.g. {&cd=..., &t=screenview}.
     */
    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new TreeMap<String, String>(params);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        Log.i("Tracker", hit.toString());
    }
}
