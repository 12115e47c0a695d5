/*
 * Single-method callback receiving a font color as an int.
 */
package com.rallalor.photo.bokeh.interfaces;

public interface FontColorListener {
    void onFontColor(int color);
}
