package com.rallalor.photo.bokeh.entity;

import android.graphics.Bitmap;

/**
 * One entry of the image filter list: its precomputed thumbnail.
 */
public class FilterImageThumbItem {
    private Bitmap thumbBitmap;

    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    public void setThumbBitmap(Bitmap thumbBitmap) {
        this.thumbBitmap = thumbBitmap;
    }
}
