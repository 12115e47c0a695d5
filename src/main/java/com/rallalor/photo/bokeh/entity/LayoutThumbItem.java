/*
 * Pairs two resource ids, the drawable shown in the menu and the layout it stands for. Both are 0
 * until set, and 0 is never a valid resource id.
 */
package com.rallalor.photo.bokeh.entity;

/**
 * One collage layout of the layout menu: its thumbnail drawable id and its layout resource id.
 */
public class LayoutThumbItem {
    private int thumbLayout;
    private int layoutId;

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getThumbLayout() {
        return thumbLayout;
    }

    public void setThumbLayout(int thumbLayout) {
        this.thumbLayout = thumbLayout;
    }
}
