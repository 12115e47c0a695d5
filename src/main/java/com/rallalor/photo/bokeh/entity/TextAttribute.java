/*
 * Value object for a text layer's settings, with a copy constructor and a field-by-field equality
 * check. Every field is a primitive, a String or an enum, all immutable, so a field copy is a
 * full, independent snapshot.
 */
package com.rallalor.photo.bokeh.entity;

import android.graphics.Color;

import java.io.Serializable;

/**
 * Attributes of a text layer: the text, its font (index in the font list and asset path), colour,
 * shadow and alignment. Saved with each project.
 */
public class TextAttribute implements Serializable {
    /**
     * Fixed at 1 so saved projects stay readable by Java serialization while the fields stay
     * compatible. Changing this value or the fields incompatibly can break loading older saves.
     */
    private static final long serialVersionUID = 1L;

    /**
     * As a Java enum, its values are serialized by constant name, so renaming a constant breaks
     * loading saved projects that use it.
     */
    public enum text_align {text_align_left, text_align_center, text_align_right}

    /**
     * Starts empty rather than null because compare calls text.equals directly. setText and
     * setFontName must not receive null, or compare throws.
     */
    private String text = "";
    /**
     * A new text starts in the first font of the list, whose asset Util.loadFonts names
     * fonts/font1.ttf for index 0.
     */
    private int fontIndex;
    private String fontName = "fonts/font1.ttf";
    /**
     * Packed ARGB int as used by android.graphics.Color; the default is opaque black.
     */
    private int color = Color.BLACK;
    private boolean shadow;
    private text_align textAlign = text_align.text_align_center;

    public TextAttribute() {
    }

    /**
     * Copies every field, so the copy and the source can then change independently. A new field
     * must be added both here and in compare.
     */
    public TextAttribute(TextAttribute source) {
        text = source.text;
        fontIndex = source.fontIndex;
        fontName = source.fontName;
        color = source.color;
        shadow = source.shadow;
        textAlign = source.textAlign;
    }

    /**
     * True when every attribute is equal.
     */
    public boolean compare(TextAttribute other) {
        // A null argument gives false. Enum constants are singletons, so == is enough for
        // textAlign. For example, two attributes that differ only in shadow compare false.
        return other != null && text.equals(other.text) && fontIndex == other.fontIndex
                && fontName.equals(other.fontName) && color == other.color
                && shadow == other.shadow && textAlign == other.textAlign;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public void setFontIndex(int fontIndex) {
        this.fontIndex = fontIndex;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isShadow() {
        return shadow;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public text_align getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(text_align textAlign) {
        this.textAlign = textAlign;
    }
}
