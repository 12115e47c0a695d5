/*
 * Public fields with no accessors; both stay null unless something fills them.
 */
package com.rallalor.photo.bokeh.entity;

/**
 * One entry of emojicategory.json: a category name and its thumbnail file.
 */
public class Emojicategory {
    public String category;
    public String filename;
}
