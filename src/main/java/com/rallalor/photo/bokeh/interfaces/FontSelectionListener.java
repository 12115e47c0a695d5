/*
 * Callback receiving a Typeface, its style int and the font name string.
 */
package com.rallalor.photo.bokeh.interfaces;

import android.graphics.Typeface;

public interface FontSelectionListener {
    void onFontSelected(Typeface typeFace, int typeFaceStyle, String orignalFontName);
}
