/*
 * Single callback signalling that the color menu was closed.
 */
package com.rallalor.photo.bokeh.interfaces;

public interface MenuColorListener {
    void onCloseMenuColor();
}
