package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the mobile ads SDK's start-up call; there is no SDK to start.
 */
public class MobileAds {
    /**
     * Does nothing, unlike the SDK's start-up.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
