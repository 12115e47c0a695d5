/*
 * Listener for closing the layout menu and for picking a layout id and type.
 */
package com.rallalor.photo.bokeh.interfaces;

public interface MenuLayoutListener {
    void onCloseMenuLayout();
    void onLayout(int id, int layoutType);
}
