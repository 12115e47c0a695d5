/*
 * Serializable value holding a layer's five colour-filter settings, with a copy constructor and
 * isEqual, which compares all five settings.
 */
package com.rallalor.photo.bokeh.entity;

import java.io.Serializable;

/**
 * Colour filter of a layer as ColorFilterGenerator.adjustColor takes it: brightness, contrast and
 * saturation in -127..127, color a packed RGB tint, and alpha 0..255 for the layer's paint.
 */
public class ColorParameter implements Serializable {
    /**
     * Fixed, so saved projects keep deserializing after compatible class changes.
     */
    private static final long serialVersionUID = 1L;

    private int alpha;
    private int color;
    private int saturation;
    private int brightness;
    private int contrast;

    /**
     * All fields start at 0.
     */
    public ColorParameter() {
    }

    /**
     * Copies all five ints; a null source throws NullPointerException.
     */
    public ColorParameter(ColorParameter source) {
        alpha = source.alpha;
        color = source.color;
        saturation = source.saturation;
        brightness = source.brightness;
        contrast = source.contrast;
    }

    /**
     * A null argument gives false; equals and hashCode are not overridden, so collections still
     * compare by identity.
     */
    public boolean isEqual(ColorParameter other) {
        return other != null && alpha == other.alpha && color == other.color
                && saturation == other.saturation && brightness == other.brightness
                && contrast == other.contrast;
    }

    public int getAlpha() {
        return alpha;
    }

    /**
     * Stored as given, with no clamping to the stated ranges.
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getSaturation() {
        return saturation;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getContrast() {
        return contrast;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }
}
