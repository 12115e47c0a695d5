/*
 * Pairs a ready-made thumbnail bitmap with the filter id it previews, so a list can draw the
 * preview and later apply the same filter again by id to a larger image.
 */
package com.rallalor.photo.bokeh.entity;

import android.graphics.Bitmap;

/**
 * One entry of the image filter list: its precomputed thumbnail and the filter it previews (a
 * colour overlay drawable id, or 0 for black and white).
 */
public class FilterImageThumbItem {
    private Bitmap thumbBitmap;
    private int filterId;

    public int getFilterId() {
        return filterId;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    public void setThumbBitmap(Bitmap thumbBitmap) {
        this.thumbBitmap = thumbBitmap;
    }
}
