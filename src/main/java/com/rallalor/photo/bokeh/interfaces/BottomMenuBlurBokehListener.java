/*
 * Listener contract of argument-free menu callbacks plus two that report a new integer radius and
 * pen size.
 */
package com.rallalor.photo.bokeh.interfaces;

public interface BottomMenuBlurBokehListener {
    void onMenuAddClick();
    void onMenuZoom();
    void onMenuSettings();
    void onMenuBlurOn();
    void onMenuBlurOff();
    void onMenuGalleryClick();
    void onMenuShare();
    void onMenuSave();
    void onChangeRadius(int radius);
    void onChangePenSize(int size);
}
