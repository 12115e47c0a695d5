/*
 * Single callback signalling that the sticker image menu was closed.
 */
package com.rallalor.photo.bokeh.interfaces;

public interface MenuStickersListener {
	public void onCloseMenuStickersImage();
}
