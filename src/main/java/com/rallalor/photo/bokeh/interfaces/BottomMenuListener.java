/*
 * Listener with two click callbacks, each receiving an int layersDimension.
 */
package com.rallalor.photo.bokeh.interfaces;

public interface BottomMenuListener {
    void onMenuAddClick(int layersDimension);
    void onMenuEditClick(int layersDimension);
}
