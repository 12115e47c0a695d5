/*
 * Single callback signalling that the emoji image menu was closed.
 */
package com.rallalor.photo.bokeh.interfaces;

public interface MenuEmojiListener {
    void onCloseMenuEmojiImage();
}
