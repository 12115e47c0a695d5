package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's hit builders: a screen view is an empty parameter map.
 */
public class HitBuilders {
    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            // Empty, whereas the SDK's map already names the screenview hit type.
            return new HashMap<>();
        }
    }
}
