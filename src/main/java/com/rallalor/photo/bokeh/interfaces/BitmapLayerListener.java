/*
 * Listener contract whose start and stop callbacks pass either a Matrix or a mask Bitmap, each
 * with the BitmapLevel involved.
 */
package com.rallalor.photo.bokeh.interfaces;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.rallalor.photo.bokeh.entity.BitmapLevel;

public interface BitmapLayerListener {
    void onBitmapStopMove(Matrix matrix, BitmapLevel bitmapLevel);
    void onBitmapStartRubber(Bitmap mask, BitmapLevel bitmapLevel);
    void onBitmapStopRubber(Bitmap mask, BitmapLevel bitmapLevel);
    void onBitmapStartMove(Matrix matrix, BitmapLevel bitmapLevel);
}
