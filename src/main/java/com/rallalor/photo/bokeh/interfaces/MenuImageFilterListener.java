/*
 * Listener for closing the menu and for receiving a filtered Bitmap.
 */
package com.rallalor.photo.bokeh.interfaces;

import android.graphics.Bitmap;

public interface MenuImageFilterListener {
    void onCloseMenuBackground();
    void onFilteredImage(Bitmap bitmap);
}
