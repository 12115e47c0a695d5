/*
 * A mutable box around one String, so a callee can hand a path back to its caller. The path is
 * null until set.
 */
package com.rallalor.photo.bokeh.misc;

/**
 * Mutable holder for a path, filled by Util.loadFromCamera and read by the camera result handler.
 */
public class StringContainer {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
