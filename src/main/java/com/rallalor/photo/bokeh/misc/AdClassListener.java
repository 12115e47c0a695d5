/*
 * Single callback AdClass fires when an interstitial closes, fails to load, or is skipped.
 */
package com.rallalor.photo.bokeh.misc;

public interface AdClassListener {
    public void onClose();
}
