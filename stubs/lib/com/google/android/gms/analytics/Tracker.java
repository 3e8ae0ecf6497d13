// Stand-in for Google Analytics' tracker (no Play services host here): each hit is logged (tag "GAv4") with the
// current screen name and is sent nowhere.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Log.i("GAv4", "hit " + params + " screen=" + screenName + " tracker=" + trackingId);
    }
}
