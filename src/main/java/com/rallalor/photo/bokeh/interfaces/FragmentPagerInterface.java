/*
 * Describes one pager page: its non-null Fragment, a name, and normal and selected icon ints.
 */
package com.rallalor.photo.bokeh.interfaces;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

public interface FragmentPagerInterface {
    @NonNull
    public Fragment getInstance();
    public String getName();
    public int getIcon();
    public int getIconSelected();
}
