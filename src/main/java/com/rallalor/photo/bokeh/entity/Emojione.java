/*
 * Read-only bean with getters but no setters or constructor, so its fields stay null unless
 * something outside sets them.
 */
package com.rallalor.photo.bokeh.entity;

/**
 * One entry of emojione.json: an emoji image file and the category it belongs to.
 */
public class Emojione {
    private String category;
    private String filename;

    public String getCategory() {
        return category;
    }

    public String getFilename() {
        return filename;
    }
}
