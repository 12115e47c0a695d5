package com.google.android.gms.ads;

/**
 * Stand-in for the mobile ads SDK: an ad request carries nothing.
 */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
