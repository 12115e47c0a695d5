package com.google.android.gms.ads;

/**
 * Stand-in for the mobile ads SDK (ad services are not rebuilt here): ad events, all empty.
 */
public class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
