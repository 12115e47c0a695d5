package com.google.android.gms.ads;

/**
 * Stand-in for the mobile ads SDK: the banner sizes the app names, which it only passes along.
 */
public class AdSize {
    /**
     * These sizes carry no width or height, unlike the SDK's sizes.
     */
    public static final AdSize BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();

    private AdSize() {
    }
}
