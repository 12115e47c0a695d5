/*
 * Single-method callback delivering a loaded Bitmap to its implementer.
 */
package com.rallalor.photo.bokeh.interfaces;

import android.graphics.Bitmap;

public interface CategoryLoadImageListener {
    void onLoadedImage(Bitmap bitmap);
}
