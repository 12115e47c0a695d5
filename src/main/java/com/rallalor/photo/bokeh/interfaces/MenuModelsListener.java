/*
 * Single callback signalling that the model menu was closed.
 */
package com.rallalor.photo.bokeh.interfaces;

public interface MenuModelsListener {
	public void onCloseModelMenu();
}
