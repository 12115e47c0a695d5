/*
 * Single callback asking the implementer to reload its projects.
 */
package com.rallalor.photo.bokeh.interfaces;

public interface ProjectListener {
    void reloadProjects();
}
