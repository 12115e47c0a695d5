package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Stand-in for the analytics SDK's tracker: it keeps the screen name and sends nothing.
 */
public class Tracker {
    private String screenName;

    Tracker() {
    }

    public void enableExceptionReporting(boolean enable) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Drops the hit; the SDK sends it.
     */
    public void send(Map<String, String> params) {
    }
}
