/*
 * Callbacks for a shadow choice with a boolean flag and three alignments.
 */
package com.rallalor.photo.bokeh.interfaces;

public interface FontOptionListener {
    void onShadowSelected(boolean randomOption);
    void onAlignLeftSelected();
    void onAlignRightSelected();
    void onAlignCenterSelected();
}
