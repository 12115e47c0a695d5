/*
 * Supplies a non-null CoordinatorLayout to callers that need the main one.
 */
package com.rallalor.photo.bokeh.interfaces;

import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;

public interface CoordinatorGetter {
    @NonNull
    CoordinatorLayout getMainCoordinatorLayout();
}
