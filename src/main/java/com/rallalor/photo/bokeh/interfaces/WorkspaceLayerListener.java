/*
 * Listener for workspace events: lock state, selection, touch down and up, text modification, tool
 * mode changes, undo depth, bitmap changes, and an add button for a given WorkspaceView.
 */
package com.rallalor.photo.bokeh.interfaces;

import com.rallalor.photo.bokeh.customviews.WorkspaceView;
import com.rallalor.photo.bokeh.entity.BitmapLevel;

public interface WorkspaceLayerListener {
	public void onUnlocked();
	public void onLocked();
	public void onSelectedChange();
	public void onTouchDown();
	public void onTouchUp();
	public void onBitmapTextModify(int tipo);
	public void onChangeMode(BitmapLevel.tools_type tial);
	public void onRefreshUndoControl(int undoDepth);
	public void onChangeBitmap();
	public void onWorkspaceAddButton(WorkspaceView wv);
}
