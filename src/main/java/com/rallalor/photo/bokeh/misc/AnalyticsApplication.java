/*
 * Creates a single analytics Tracker from the application on first request and hands that same
 * instance to every later caller.
 */
package com.rallalor.photo.bokeh.misc;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Application class that owns the analytics tracker shared by the activities.
 */
public class AnalyticsApplication extends Application {
    private Tracker mTracker;

    /**
     * Created on the first call and never null, so callers may use it directly.
     */
    synchronized public Tracker getDefaultTracker() {
        // Because the method is synchronized, two threads asking at once cannot each create their
        // own tracker.
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_ANALYTICS_TRACKING_ID");
        }
        return mTracker;
    }
}
