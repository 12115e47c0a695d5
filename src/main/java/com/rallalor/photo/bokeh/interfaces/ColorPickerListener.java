/*
 * Listener for int color changes plus start and stop touch-tracking notifications.
 */
package com.rallalor.photo.bokeh.interfaces;

public interface ColorPickerListener {
    void onColorChanged(int color);
    void onStartTrackingTouch();
    void onStopTrackingTouch();
}
