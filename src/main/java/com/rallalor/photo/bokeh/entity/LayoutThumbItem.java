package com.rallalor.photo.bokeh.entity;

/**
 * One collage layout of the layout menu: its thumbnail drawable id.
 */
public class LayoutThumbItem {
    private int thumbLayout;

    public int getThumbLayout() {
        return thumbLayout;
    }

    public void setThumbLayout(int thumbLayout) {
        this.thumbLayout = thumbLayout;
    }
}
