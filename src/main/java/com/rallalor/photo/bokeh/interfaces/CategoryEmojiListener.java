/*
 * Single-method callback that hands a Bitmap to its implementer.
 */
package com.rallalor.photo.bokeh.interfaces;

import android.graphics.Bitmap;

public interface CategoryEmojiListener {
    void onEmojiImage(Bitmap bitmap);
}
