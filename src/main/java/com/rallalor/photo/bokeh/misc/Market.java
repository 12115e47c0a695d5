/*
 * Supplies the store URI prefixes that AppRater appends a package name to. CURRENT_APP_STORE is
 * GOOGLE. Through their default branches, both lookup methods return the Google prefixes for every
 * AppStore value, AMAZON and OPERA included.
 */
package com.rallalor.photo.bokeh.misc;

public final class Market {
    private static final String GOOGLE_APP_STORE = "market://details?id=";
    private static final String GOOGLE_APP_WEB_STORE = "http://play.google.com/store/apps/details?id=";
    public enum AppStore {AMAZON, GOOGLE, OPERA}
    public static final AppStore CURRENT_APP_STORE = AppStore.GOOGLE;

    /**
     * Gives the market-scheme prefix, ready for a package name to be appended.
     */
    public static String getAppStoreURI(AppStore appStore) {
        switch (appStore) {
            case GOOGLE:
                return GOOGLE_APP_STORE;
            default:
                return GOOGLE_APP_STORE;
        }
    }

    public static String getWebAppStoreURI(AppStore appStore) {
        switch (appStore) {
            case GOOGLE:
                return GOOGLE_APP_WEB_STORE;
            default:
                return GOOGLE_APP_WEB_STORE;
        }
    }
}
