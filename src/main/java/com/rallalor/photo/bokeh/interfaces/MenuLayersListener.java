/*
 * Listener for closing, selecting layers by a list of positions, and selecting all or none.
 */
package com.rallalor.photo.bokeh.interfaces;

import java.util.List;

public interface MenuLayersListener {
    void onCloseLayer();
    void onLayerSelected(List<Integer> selectedItemPositions);
    void onLayerSelectedAll();
    void onLayerDeselectedAll();
}
