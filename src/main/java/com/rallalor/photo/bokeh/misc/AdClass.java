/*
 * Singleton driving one interstitial ad and an optional banner AdView. With preload off,
 * showInterstitial starts a load and onAdLoaded shows the ad at once; with preload on, an ad is
 * fetched ahead and showInterstitial shows it if ready, then fetches the next. The listener's
 * onClose tells the caller it may continue, whether the ad closed, failed to load or was not
 * ready.
 */
package com.rallalor.photo.bokeh.misc;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Date;

public class AdClass {
    AdClassListener adListener;
    private static AdClass _instance;
    private boolean pause = false;
    private boolean canShow = true;
    private boolean showed = false;
    private boolean preload = false;
    private AdView adView;
    boolean justShowed = false;
    /**
     * Static and replaced on every getInstance call, so isOnline and setAdView always use the most
     * recently passed context.
     */
    private static Context ctx;
    private static final long min_time_before_display = 0;

    long lastDisplayTime = 0;

    private boolean isLoading = false;
    /**
     * Built from the static ctx during construction; later context changes never rebuild it.
     */
    private InterstitialAd interstitial = new InterstitialAd(ctx);

    public static AdClass getInstance(Context ctx){
        // Assigned before construction because the interstitial field initializer of the new
        // instance reads it.
        AdClass.ctx = ctx;
        if (_instance == null)
            _instance = new AdClass();
        return _instance;
    }
    private AdClass(){
        interstitial.setAdUnitId(Util.getAdMobInterstitialUnitId(ctx));
        interstitial.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                isLoading = false;
                if (adListener != null)
                    adListener.onClose();
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                isLoading = false;
                // With preload off the load was started by showInterstitial, so the ad is shown as
                // soon as it arrives; with preload on it waits for the next showInterstitial.
                if (!preload)
                    displayInterstitial();
            }
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                justShowed = true;
            }
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                isLoading = false;
                if (adListener != null)
                    adListener.onClose();
            }
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                isLoading = false;
            }
        });
    }
    public void setAdListener(AdClassListener listener){
        this.adListener = listener;
    }
    public void doInterstitialRequest() {
        // Skips the request when an ad is already loaded, a load is in flight, or there is no
        // connection; the failure, close and leave callbacks clear isLoading.
        if (!interstitial.isLoaded() && !isLoading && isOnline()) {
            isLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }
    }
    public void setAdView(int adId) {
        // The context last passed to getInstance must be an Activity, or this cast throws
        // ClassCastException.
        adView = ((Activity) ctx).findViewById(adId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    public void setJustShowed(){
        justShowed = true;
    }
    /**
     * Read-once flag: true a single time after onAdOpened or setJustShowed, then false again.
     */
    public boolean isJustShowed(){
        boolean temp = false;
        if (justShowed){
            justShowed = false;
            temp = true;
        }
        return temp;
    }
    public void pause() {
        pause = true;

        // resume clears showed but not canShow, so once false, canShow stays false until a pause
        // or destroy runs while showed is false.
        if (showed)
            canShow = false;
        else
            canShow = true;

        if (adView != null)
            adView.pause();
    }

    public void destroy() {
        if (showed)
            canShow = false;
        else
            canShow = true;

        if (adView != null)
            adView.destroy();
    }

    public void resume() {
        pause = false;
        showed = false;
        if (adView != null)
            adView.resume();
    }
    public boolean interstitialIsLoaded(){
        return interstitial.isLoaded();
    }

    public void showInterstitial() {
        if (!preload) {
            if (canShow) {
                showed = true;
                doInterstitialRequest();
            }
        } else {
            if (interstitial.isLoaded() && !pause) {
                Date curTime = new Date();
                // lastDisplayTime starts at 0 and min_time_before_display is 0, so any time later
                // than the previous display passes.
                if (curTime.getTime() - lastDisplayTime > min_time_before_display){
                    interstitial.show();
                    lastDisplayTime = curTime.getTime();
                }
                doInterstitialRequest();
            } else {
                // No ad ready or paused: start a load and call onClose at once so the caller does
                // not wait.
                doInterstitialRequest();
                if (adListener != null)
                    adListener.onClose();
            }
        }
    }
    public void preload(boolean preloading){
        preload = preloading;
        // Turning preload off leaves any already loaded ad in place.
        if (preload)
            doInterstitialRequest();
    }
    private void displayInterstitial() {
        // Also reached from onAdLoaded; while paused a fresh ad stays loaded and is not shown.
        if (interstitial.isLoaded() && !pause) {
            interstitial.show();
        }
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null)
            return netInfo.isConnected();
        else
            return false;
    }
}
