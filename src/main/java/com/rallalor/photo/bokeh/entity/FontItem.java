/*
 * Mutable bean for one entry of a font list. Its index and fontName match the two font fields a
 * TextAttribute keeps for a text layer, while typeface and selected serve the list display.
 */
package com.rallalor.photo.bokeh.entity;

import android.graphics.Typeface;

/**
 * One font asset: its index (font N has index N-1), asset path, loaded typeface, the sample text
 * shown for it and whether it is checked in the list.
 */
public class FontItem {
    private int index;
    private String fontName;
    private String name;
    private Typeface typeface;
    /**
     * Starts false. Nothing here keeps just one item selected, so any single-choice rule is up to
     * the caller.
     */
    private boolean selected;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
