/*
 * Immutable pair of file paths fixed in the constructor. Nothing here checks that either file
 * exists or that the two paths belong together.
 */
package com.rallalor.photo.bokeh.entity;

/**
 * A saved project: the full paths of its .2png preview and of its .2bin file.
 */
public class Project {
    private final String thumbFilename;
    private final String filename;

    public Project(String thumbFilename, String filename) {
        this.thumbFilename = thumbFilename;
        this.filename = filename;
    }

    public String getThumbFilename() {
        return thumbFilename;
    }

    public String getFilename() {
        return filename;
    }
}
