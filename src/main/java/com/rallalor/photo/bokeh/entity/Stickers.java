/*
 * Read-only bean with no setters, so all fields stay null unless something outside fills them.
 * Nothing checks that images and thumbs have the same length, so callers pairing them by index
 * must guard it.
 */
package com.rallalor.photo.bokeh.entity;

import java.util.List;

/**
 * One sticker or model category as the media server lists it: its name, and its image and
 * thumbnail links paired by index.
 */
public class Stickers {
    private String name;
    private List<String> images;
    private List<String> thumbs;

    public String getName() {
        return name;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getThumbs() {
        return thumbs;
    }
}
