/*
 * Listener for border size changes, a chosen BackTilesItem background, and menu closing.
 */
package com.rallalor.photo.bokeh.interfaces;

import com.rallalor.photo.bokeh.entity.BackTilesItem;

public interface MenuBackgroundListener {
    void onBorderSize(int newSize);
    void onChangeBackground(BackTilesItem item);
    void onCloseMenuBackground();
}
