/*
 * Holds one workspace background choice as a serializable value. backType names the kind, and the
 * colour, tile, ratio and gradient fields hold its settings; nothing here ties which fields are
 * filled to the chosen type. The tile preview is kept only in memory.
 */
package com.rallalor.photo.bokeh.entity;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.io.Serializable;

/**
 * Workspace background: a colour (a colour resource id, not ARGB), a repeated tile (a bitmap
 * drawable id, tiles per view width in tilesRatio) or a gradient. Saved with each project.
 */
public class BackTilesItem implements Serializable {
    /**
     * Fixed, so saved projects still deserialize after compatible edits to this class.
     */
    private static final long serialVersionUID = 1L;

    public enum back_type {color_type, tiles_type, gradient_type}

    private back_type backType;
    private int color;
    private int resTile;
    private int tilesRatio;
    private int[] gradientColors;
    /**
     * List preview of a tile; Drawable is not serializable, so it is not saved.
     */
    private transient Drawable drawable;

    public back_type getBackType() {
        return backType;
    }

    public void setBackType(back_type backType) {
        this.backType = backType;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getResTile() {
        return resTile;
    }

    public void setResTile(int resTile) {
        this.resTile = resTile;
    }

    public int getTilesRatio() {
        return tilesRatio;
    }

    public void setTilesRatio(int tilesRatio) {
        this.tilesRatio = tilesRatio;
    }

    /**
     * Returns the held array itself, so a caller's changes alter this item and every later
     * gradient.
     */
    public int[] getGradientColors() {
        return gradientColors;
    }

    public void setGradientColors(int[] gradientColors) {
        this.gradientColors = gradientColors;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Built from the colours on each call, in the same direction the workspace draws it.
     */
    public Drawable getGradient() {
        // BL_TR runs the colours from bottom-left to top-right.
        return new GradientDrawable(GradientDrawable.Orientation.BL_TR, gradientColors);
    }
}
