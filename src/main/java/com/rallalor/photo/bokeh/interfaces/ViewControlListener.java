/*
 * Two-method callback for hiding and showing.
 */
package com.rallalor.photo.bokeh.interfaces;

public interface ViewControlListener {
	public void onHide();
	public void onShow();
}
