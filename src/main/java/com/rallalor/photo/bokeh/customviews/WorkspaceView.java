/*
 * Keeps an ordered stack of BitmapLevel layers and draws it over a background that can be a color,
 * a repeated tile or a gradient. Index 0 is drawn first and the last index is drawn on top.
 * Selection lives in each layer's own select flag; getIndexSelected and getCurrentBitmap rebuild
 * it from those flags on every call. Touches go to the layers, and each layer reports back through
 * BitmapLayerListener when a move or rubber stroke starts and stops. Edits collect in a pending
 * group of UndoAction objects that addUndo pushes onto a history, and undo and redo walk that
 * history with undoIndex. The same renderView pass draws the screen, the zoom loupe, picked
 * colors, saved and shared JPEGs, and serialized previews.
 */
package com.rallalor.photo.bokeh.customviews;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.entity.BackTilesItem;
import com.rallalor.photo.bokeh.entity.BitmapLevel;
import com.rallalor.photo.bokeh.entity.ColorParameter;
import com.rallalor.photo.bokeh.entity.TextAttribute;
import com.rallalor.photo.bokeh.entity.UndoAction;
import com.rallalor.photo.bokeh.interfaces.BitmapLayerListener;
import com.rallalor.photo.bokeh.interfaces.WorkspaceLayerListener;
import com.rallalor.photo.bokeh.misc.GlobalEnv;
import com.rallalor.photo.bokeh.misc.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Implements BitmapLayerListener because every BitmapLevel built here receives this view as its
 * listener and calls back at the start and stop of moves and rubber strokes, which is how those
 * gestures reach the undo history.
 */
public class WorkspaceView extends View implements BitmapLayerListener {

    private static int cropCircle = 30;
    /**
     * Size in dp of the add icon. onDraw uses it to draw the icon at the view center and
     * onTouchEvent uses it to hit-test a release on it.
     */
    static int DIM_ICON_ADD = 30;

    /**
     * Pending undo group. Actions build up here until addUndo hands the list to the history as one
     * entry and starts a new empty list.
     */
    List<UndoAction> currentActions;
    /**
     * Undo history, one list of actions per user step. Entries below undoIndex are applied;
     * entries at or above it can be redone.
     */
    List<List<UndoAction>> undoActions;
    /**
     * Number of layers whose move or rubber gesture has started and not yet stopped. The shared
     * group is committed only when it falls back to zero, so a multi-layer drag becomes one undo
     * step.
     */
    int numStart = 0;
    /**
     * Count of history groups currently applied, from 0 up to undoActions.size(); it is the value
     * sent to onRefreshUndoControl.
     */
    int undoIndex = 0;
    private static final long serialVersionUID = 1L;
    private Context mContext;
    /**
     * The layer stack itself. getLayers hands out this same list, so callers that change it change
     * the view.
     */
    private List<BitmapLevel> bitmapList;
    /**
     * Tool mode used by onTouchEvent and onDraw to decide on the loupe and the pen indicator.
     * setMode and setSelectedBitmap update it.
     */
    private BitmapLevel.tools_type currentMode = BitmapLevel.tools_type.tools_move;
    /**
     * Index of the first selected layer as last reported to the listener, or -1 for none.
     * refreshCurrentSelected compares against it so that onSelectedChange fires only on a real
     * change.
     */
    private int indexSelected;
    private boolean groupMovement;
    /**
     * Background in use. applyTiles turns it into the view's background, and renderView reads it
     * when a render has to paint the background itself.
     */
    private BackTilesItem currentTiles;
    /**
     * Pen offset in dp. Each new layer is given this value, and onDraw uses it to place the pen
     * circle away from the finger.
     */
    private int currentPenOffset = 0;
    /**
     * Last touch point in view pixels. -1 means no position has been set yet, and onDraw replaces
     * it with the view center on its first pass.
     */
    private float lastPosXTouch = -1;
    private float lastPosYTouch = -1;
    private int currentFilter;
    private Paint penSizePaint;
    private Paint zoomPaintPen;
    private Paint zoomPaintBack;
    /**
     * True while a single finger drags in paint or clear mode. onDraw shows the loupe only while
     * this and zoomVisible are both true.
     */
    private boolean zoomEnable;
    /**
     * Reused on every loupe draw: the area around the finger and the corner window it is scaled
     * into.
     */
    private Rect sourceZoom;
    private Rect destinationZoom;
    /**
     * Corner that holds the loupe. It persists between draws and changes only when the finger
     * enters that corner's area, which keeps the loupe out from under the finger.
     */
    private enum_zoom_pos zoomPos;
    /**
     * The handler posts showmenuRun, which clears drawpen and redraws, so the pen indicator
     * disappears 2000 ms after showPen.
     */
    private Handler mHandler;
    private Runnable showmenuRun;
    /**
     * Random number from 0 to 999 that share() puts into the name of the temporary JPEG.
     */
    private int progressFileNum = 0;
    private WorkspaceLayerListener workspaceLayerListener;
    /**
     * True while the pen indicator is showing. showPen sets it; any touch and hidePen clear it.
     */
    private boolean drawpen;
    boolean doPreview = false;
    /**
     * True between ACTION_DOWN and ACTION_UP as passed to the listener. renderView skips selection
     * outlines while it is set, so they vanish during a gesture.
     */
    private boolean touchDown = false;
    /**
     * Path of the project file. serialize creates a name when it is null, and deserialize reads
     * from it, so it must be set before deserialize.
     */
    private String fileName;
    private boolean zoomVisible;
    private int levelToSwitchedA;

    /**
     * View-level change flag. isChanged also takes in each layer's flag, and resetChanged clears
     * both.
     */
    boolean modified = false;
    private boolean showAddButton = false;

    public boolean isGroupMovement() {
        return groupMovement;
    }

    /**
     * The flag is pushed to each layer in the list at the time of the call. Layers added later get
     * no value from here.
     */
    public void setGroupMovement(boolean groupMovement) {
        this.groupMovement = groupMovement;
        for (int i = 0; i < bitmapList.size(); i++) {
            bitmapList.get(i).setGroupMovement(groupMovement);
        }
    }

    public boolean isZoomVisible() {
        return zoomVisible;
    }

    public void setZoomVisible(boolean zoomVisible) {
        this.zoomVisible = zoomVisible;
    }

    /**
     * Starts with no layers, an empty history and a transparent color background. The image
     * density setting in GlobalEnv is chosen from the device's total memory.
     */
    public WorkspaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        undoActions = new ArrayList<>();
        currentActions = new ArrayList<>();

        bitmapList = new ArrayList<BitmapLevel>();
        currentTiles = new BackTilesItem();
        currentTiles.setBackType(BackTilesItem.back_type.color_type);
        // Stores a color resource id, not a color value. applyTiles and renderView resolve it with
        // ResourcesCompat.getColor.
        currentTiles.setColor(R.color.backTransparent);

        penSizePaint = new Paint();
        penSizePaint.setAntiAlias(true);

        zoomPaintPen = new Paint();
        zoomPaintPen.setAntiAlias(true);
        zoomPaintPen.setColor(Color.RED);

        zoomPaintBack = new Paint();
        zoomPaintBack.setColor(Color.BLACK);

        zoomEnable = false;
        sourceZoom = new Rect();
        destinationZoom = new Rect();
        zoomPos = enum_zoom_pos.top_left;

        mHandler = new Handler();
        // Runs from mHandler after the showPen delay and hides the pen indicator.
        showmenuRun = new Runnable() {
            @Override
            public void run() {
                drawpen = false;
                invalidate();
            }
        };

        // The four ranges join up and cover every value, so exactly one assignment runs: below
        // 700000000 gives 400, from 700000000 up to 1000000000 gives 600, from 1000000000 up to
        // 2000000000 gives 700, and 2000000000 or more gives 800. For example, 1500000000 falls in
        // the third range and sets 700.
        long mem = Util.getTotalMemory();
        if (mem < 700000000) {
            GlobalEnv.getInstance().densityImage = 400;
        }
        if (mem >= 700000000 && mem < 1000000000) {
            GlobalEnv.getInstance().densityImage = 600;
        }
        if (mem >= 1000000000 && mem < 2000000000) {
            GlobalEnv.getInstance().densityImage = 700;
        }
        if (mem >= 2000000000) {
            GlobalEnv.getInstance().densityImage = 800;
        }
    }

    public int getNumBitmap() {
        return bitmapList.size();
    }

    public void setPreview(boolean doPreview) {
        this.doPreview = doPreview;
        invalidate();
    }

    public void setWorkspaceLayerListener(WorkspaceLayerListener workspaceLayerListener) {
        this.workspaceLayerListener = workspaceLayerListener;
    }

    /**
     * Removes one layer by index without an undo record; this is how undo takes back an added
     * layer. Indices out of range are ignored. refreshCurrentSelected runs after the removal so
     * the listener sees the new first selected index.
     */
    public void deleteBitmap(int index) {
        if (index > -1 && index < bitmapList.size()) {
            bitmapList.remove(index);
            invalidate();
            refreshCurrentSelected();
            if (workspaceLayerListener != null) {
                workspaceLayerListener.onChangeBitmap();
            }
        }
    }

    /**
     * All layers are gathered first and removed as objects afterwards, because removing by index
     * one at a time would shift later indices. With layers A to E and indices [1,3], removing
     * index 1 first would move D to index 2, and index 3 would then hit E. A repeated index
     * gathers the same layer twice, and the second remove finds nothing.
     */
    public void deleteBitmap(List<Integer> idxLevel, boolean addundo) {
        if (idxLevel.size() > 0) {
            modified = true;
            List<BitmapLevel> tmpBitmaps = new ArrayList<>();

            for (int i = 0; i < idxLevel.size(); i++) {
                tmpBitmaps.add(bitmapList.get(idxLevel.get(i)));
            }

            for (int i = 0; i < tmpBitmaps.size(); i++) {
                bitmapList.remove(tmpBitmaps.get(i));
            }
            invalidate();
            refreshCurrentSelected();
            if (workspaceLayerListener != null) {
                workspaceLayerListener.onChangeBitmap();
            }
            if (addundo) {
                // The removed layers are recorded with their original indices, so undo can put
                // each one back where it was.
                onRemoveNewBitmapLayer(tmpBitmaps, idxLevel);
            }
        }
    }

    /**
     * The item is compared by reference, so an equal but separate BackTilesItem still counts as a
     * change. For each back type a change is applied, and with addundo it is also committed as its
     * own undo step holding the old and new items. A tiles item that uses the backpattern resource
     * only clears the background drawable and records nothing.
     */
    public void setTiles(BackTilesItem backTilesItem, boolean addundo) {
        if (backTilesItem.getBackType() == BackTilesItem.back_type.tiles_type) {
            if (backTilesItem.getResTile() != R.drawable.backpattern) {
                if (backTilesItem != this.currentTiles) {
                    if (addundo) {
                        UndoAction undoaction = new UndoAction();
                        undoaction.setSrcTile(currentTiles);
                        undoaction.setDstTile(backTilesItem);
                        undoaction.setAction(UndoAction.undo_action.undo_tile);
                        currentActions.add(undoaction);
                        addUndo();
                    }
                    currentTiles = backTilesItem;
                    applyTiles();
                    modified = true;
                }
            } else {
                if (backTilesItem != this.currentTiles) {
                    modified = true;
                    Util.setBackgroundDrawable(this, null);
                }
            }
        }
        if (backTilesItem.getBackType() == BackTilesItem.back_type.color_type) {
            if (backTilesItem != this.currentTiles) {
                if (addundo) {
                    UndoAction undoaction = new UndoAction();
                    undoaction.setSrcTile(currentTiles);
                    undoaction.setDstTile(backTilesItem);
                    undoaction.setAction(UndoAction.undo_action.undo_tile);
                    currentActions.add(undoaction);
                    addUndo();
                }
                currentTiles = backTilesItem;
                applyTiles();
                modified = true;
            }
        }
        if (backTilesItem.getBackType() == BackTilesItem.back_type.gradient_type) {
            if (backTilesItem != this.currentTiles) {
                if (addundo) {
                    UndoAction undoaction = new UndoAction();
                    undoaction.setSrcTile(currentTiles);
                    undoaction.setDstTile(backTilesItem);
                    undoaction.setAction(UndoAction.undo_action.undo_tile);
                    currentActions.add(undoaction);
                    addUndo();
                }
                currentTiles = backTilesItem;
                applyTiles();
                modified = true;
            }
        }
        // This assignment runs on every path, including the backpattern branch and the same-item
        // case, so currentTiles always ends up as the argument.
        currentTiles = backTilesItem;
    }

    /**
     * Turns currentTiles into the view's background. A tile is scaled to a square of view width
     * divided by tilesRatio and repeated both ways; for example, width 1080 with ratio 6 gives a
     * 180 by 180 px tile. Any exception, such as a tilesRatio of 0 throwing ArithmeticException or
     * a zero width before layout, is caught and the background stays as it was.
     */
    private void applyTiles() {
        try {
            if (currentTiles.getBackType() == BackTilesItem.back_type.tiles_type) {
                if (currentTiles.getResTile() != R.drawable.backpattern) {
                    Rect r = new Rect(0, 0, this.getWidth(), this.getHeight());
                    int tileW = this.getWidth() / currentTiles.getTilesRatio();
                    BitmapDrawable bd = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap
                            (BitmapFactory.decodeResource(getResources(), currentTiles.getResTile()), tileW, tileW, true));
                    bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    Util.setBackgroundDrawable(this, bd);
                } else {
                    Util.setBackgroundDrawable(this, null);
                }
            }
            if (currentTiles.getBackType() == BackTilesItem.back_type.gradient_type) {
                Rect r = new Rect(0, 0, this.getWidth(), this.getHeight());
                // The gradient runs from the bottom-left corner to the top-right corner through
                // the item's colors.
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BL_TR, currentTiles.getGradientColors());
                Util.setBackgroundDrawable(this, gd);
            }
            if (currentTiles.getBackType() == BackTilesItem.back_type.color_type) {
                setBackgroundColor(ResourcesCompat.getColor(mContext.getResources(), currentTiles.getColor(), null));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the pen indicator at the view center. Removing any pending hide before posting a new
     * one restarts the 2000 ms timer, so repeated calls keep it visible.
     */
    public void showPen() {
        drawpen = true;
        lastPosXTouch = getWidth() / 2;
        lastPosYTouch = getHeight() / 2;
        mHandler.removeCallbacks(showmenuRun);
        mHandler.postDelayed(showmenuRun, 2000);
        invalidate();
    }

    public void hidePen() {
        drawpen = false;
        mHandler.removeCallbacks(showmenuRun);
        invalidate();
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public List<BitmapLevel> getLayers() {
        return bitmapList;
    }

    /**
     * Deselects every layer whatever mselect holds, then redraws. The listener is not told.
     */
    public void setBitmapList(boolean mselect) {
        for (int i = 0; i < bitmapList.size(); i++) {
            bitmapList.get(i).setSelect(false);
        }
        invalidate();
    }

    /**
     * Selects only the layer at index. An index of -1 or one out of range selects nothing.
     * currentMode is then taken from the first selected layer.
     */
    public void setSelectedBitmap(final int index) {
        for (int i = 0; i < bitmapList.size(); i++) {
            if (i == index) {
                bitmapList.get(i).setSelect(true);
            } else {
                bitmapList.get(i).setSelect(false);
            }
        }
        currentMode = getCurrentMode();
        invalidate();
    }
    /**
     * Clears all selection, then selects the given indices. Each index must be inside the list or
     * get throws IndexOutOfBoundsException.
     */
    public void setSelectedBitmap(final List<Integer> idxLevels) {
        for (int i = 0; i < bitmapList.size(); i++) {
            bitmapList.get(i).setSelect(false);
        }
        for (int i = 0; i < idxLevels.size(); i++) {
            bitmapList.get(idxLevels.get(i)).setSelect(true);
        }
        currentMode = getCurrentMode();
        invalidate();
    }

    public void setFilter(int currentFilter) {
        this.currentFilter = currentFilter;
        invalidate();
    }

    public void lock() {
        // The selection is read once, since deselecting each layer shrinks it.
        List<Integer> selected = getIndexSelected();
        for (int i = 0; i < selected.size(); i++) {
            bitmapList.get(selected.get(i)).setLocked();
            bitmapList.get(selected.get(i)).setSelect(false);
        }
        // Both callbacks fire even when nothing was selected and nothing was locked.
        if (workspaceLayerListener != null) {
            workspaceLayerListener.onSelectedChange();
            workspaceLayerListener.onLocked();
        }
    }

    /**
     * True as soon as any one layer is locked.
     */
    public boolean isLocked() {
        boolean islocked = false;
        for (int i = 0; i < bitmapList.size(); i++) {
            if (bitmapList.get(i).isLocked()) {
                islocked = true;
                break;
            }
        }
        return islocked;
    }

    /**
     * In move mode every layer gets md. Otherwise every layer first gets tools_nothing and then
     * only the selected layers get md, so paint or clear acts on the selection alone. currentMode
     * is set inside the loops, so with no layers it keeps its old value while the listener is
     * still told md.
     */
    public void setMode(BitmapLevel.tools_type md) {
        for (int i = 0; i < bitmapList.size(); i++) {
            currentMode = md;
            if (md == BitmapLevel.tools_type.tools_move) {
                bitmapList.get(i).setMode(md);
            } else {
                bitmapList.get(i).setMode(BitmapLevel.tools_type.tools_nothing);
            }
        }
        for (int i = 0; i < getIndexSelected().size(); i++) {
            currentMode = md;
            bitmapList.get(getIndexSelected().get(i)).setMode(md);
        }
        if (workspaceLayerListener != null) {
            workspaceLayerListener.onChangeMode(md);
        }

        invalidate();
    }

    /**
     * Prefers the mode of the lowest-index selected layer. The stored currentMode is used only
     * when nothing is selected.
     */
    public BitmapLevel.tools_type getCurrentMode() {
        if (getCurrentBitmap().size() > 0) {
            return getCurrentBitmap().get(0).getMode();
        } else {
            return currentMode;
        }
    }

    /**
     * Reads each selected layer's ColorParameter, sets its alpha and writes it back. No redraw or
     * undo entry happens here; onChangeColorStart and onChangeColorStop carry the undo side.
     */
    public void setAlphaLevel(int valueAlpha) {
        for (int i = 0; i < getIndexSelected().size(); i++) {
            ColorParameter colorParameter = bitmapList.get(getIndexSelected().get(i)).getColorParameter();
            colorParameter.setAlpha(valueAlpha);
            bitmapList.get(getIndexSelected().get(i)).setColorParameter(colorParameter);
        }
    }

    /**
     * Puts an existing layer back into the stack at idxLevel, or at the top when idxLevel is
     * negative; an index above size() throws. Undo and redo use it, so it records nothing. Only
     * the new layer ends up selected, but the mode given to setMode comes from the top layer,
     * which is a different layer when the insert is below the top.
     */
    public void addBitmapLevel(BitmapLevel bitmapLevel, int idxLevel) {
        if (bitmapLevel != null) {
            bitmapLevel.setOffsetPen(currentPenOffset);
            if (idxLevel > -1) {
                bitmapList.add(idxLevel, bitmapLevel);
            } else {
                bitmapList.add(bitmapLevel);
            }

            for (int i = 0; i < bitmapList.size(); i++) {
                bitmapList.get(i).setSelect(false);
            }

            bitmapLevel.setSelect(true);
            setMode(bitmapList.get(bitmapList.size() - 1).getMode());


            if (workspaceLayerListener != null) {
                workspaceLayerListener.onChangeBitmap();
            }
            invalidate();
        }
    }

    /**
     * Wraps the bitmap in a new layer and inserts it as addBitmapLevel does, without an undo
     * record.
     */
    public void addBitmap(Bitmap bitmap, int idxLevel, BitmapLevel.fit_mode fitMode) {
        if (bitmap != null) {
            BitmapLevel bitmapLevel = new BitmapLevel(this, mContext, this);
            bitmapLevel.setBitmap(bitmap, false, fitMode);
            bitmapLevel.setOffsetPen(currentPenOffset);
            if (idxLevel > -1) {
                bitmapList.add(idxLevel, bitmapLevel);
            } else {
                bitmapList.add(bitmapLevel);
            }

            for (int i = 0; i < bitmapList.size(); i++) {
                bitmapList.get(i).setSelect(false);
            }

            bitmapLevel.setSelect(true);
            setMode(bitmapList.get(bitmapList.size() - 1).getMode());


            if (workspaceLayerListener != null) {
                workspaceLayerListener.onChangeBitmap();
            }
            invalidate();
        }
    }

    /**
     * Appends a new layer on top and selects only it. With addundo it commits an undo_add step. It
     * does not call invalidate itself.
     */
    public void addBitmap(Bitmap bitmap, BitmapLevel.fit_mode fitMode, boolean addundo) {
        if (bitmap != null) {
            BitmapLevel bitmapLevel = new BitmapLevel(this, mContext, this);
            bitmapLevel.setBitmap(bitmap, false, fitMode);
            bitmapLevel.setOffsetPen(currentPenOffset);
            bitmapList.add(bitmapLevel);

            for (int i = 0; i < bitmapList.size(); i++) {
                bitmapList.get(i).setSelect(false);
            }

            bitmapLevel.setSelect(true);
            setMode(bitmapList.get(bitmapList.size() - 1).getMode());

            if (workspaceLayerListener != null) {
                workspaceLayerListener.onChangeBitmap();
            }
            if (addundo)
                onAddNewBitmapLayer(bitmapLevel);
        }
    }

    /**
     * Text variant: the layer also carries its TextAttribute, which onTouchEvent later tests
     * through isText and isToolTextTouch. It always commits an undo_add step.
     */
    public void addBitmapText(Bitmap bitmap, TextAttribute textAttribute, BitmapLevel.fit_mode fitMode) {

        if (bitmap != null) {
            BitmapLevel bitmapLevel = new BitmapLevel(this, mContext, this);

            bitmapLevel.setOffsetPen(currentPenOffset);
            bitmapLevel.setBitmap(bitmap, false, fitMode);
            bitmapLevel.setTextAttribute(textAttribute);
            bitmapList.add(bitmapLevel);

            for (int i = 0; i < bitmapList.size(); i++) {
                bitmapList.get(i).setSelect(false);

            }
            bitmapLevel.setSelect(true);
            setMode(bitmapList.get(bitmapList.size() - 1).getMode());
            if (workspaceLayerListener != null) {
                workspaceLayerListener.onChangeBitmap();
            }
            onAddNewBitmapLayer(bitmapLevel);
        }
    }

    public void unlock() {
        for (int i = 0; i < bitmapList.size(); i++) {
            bitmapList.get(i).setUnlocked();
        }
        if (workspaceLayerListener != null) {
            workspaceLayerListener.onUnlocked();
        }
    }

    /**
     * Flips the selected layers. No undo entry or redraw happens here.
     */
    public void flipHorizontal() {
        for (int i = 0; i < getIndexSelected().size(); i++) {
            bitmapList.get(getIndexSelected().get(i)).flipHorizontal();
        }
    }

    /**
     * Sets saturation to -127 on each selected layer's color settings. No undo entry is made.
     */
    public void setBW() {
        for (int i = 0; i < getIndexSelected().size(); i++) {
            ColorParameter colorParameter = bitmapList.get(getIndexSelected().get(i)).getColorParameter();
            colorParameter.setSaturation(-127);
            bitmapList.get(getIndexSelected().get(i)).setColorParameter(colorParameter);
        }
        invalidate();
    }

    public void resetStickers() {
        for (int i = 0; i < bitmapList.size(); i++) {
            bitmapList.get(i).resetLayer();
        }
    }

    /**
     * A radius of 0 or below becomes 1; for example -5 is stored as 1. The pen position moves back
     * to the view center, so a later showPen draws the preview there.
     */
    public void setPenRadius(int penRadius) {
        lastPosXTouch = getWidth() / 2;
        lastPosYTouch = getHeight() / 2;
        if (penRadius <= 0) {
            penRadius = 1;
        }
        for (int i = 0; i < bitmapList.size(); i++) {
            bitmapList.get(i).setPenRadius(penRadius);
        }
    }

    /**
     * The offset is kept in currentPenOffset for layers added later and also pushed to every layer
     * already in the stack.
     */
    public void setPenOffset(int penOffset) {
        lastPosXTouch = getWidth() / 2;
        lastPosYTouch = getHeight() / 2;
        currentPenOffset = penOffset;
        for (int i = 0; i < bitmapList.size(); i++) {
            bitmapList.get(i).setOffsetPen(penOffset);
        }
    }

    /**
     * Reads layer 0's offset, not currentPenOffset, and returns 0 when there are no layers.
     */
    public int getPenOffset() {
        if (bitmapList.size() > 0) {
            return bitmapList.get(0).getOffsetPen();
        } else {
            return 0;
        }
    }

    /**
     * Returns 1 when nothing is selected, the same as the smallest radius setPenRadius allows.
     */
    public int getPenRadius() {
        if (getCurrentBitmap().size() > 0) {
            return getCurrentBitmap().get(0).getPenRadius();
        } else {
            return 1;
        }
    }

    /**
     * Returns a new list on each call, in stack order from bottom to top. It is never null, and it
     * is empty when nothing is selected.
     */
    public List<BitmapLevel> getCurrentBitmap() {
        List<BitmapLevel> listSelected = new ArrayList<>();

        for (int i = 0; i < bitmapList.size(); i++) {
            if (bitmapList.get(i).isSelect()) {
                listSelected.add(bitmapList.get(i));
            }
        }
        return listSelected;
    }

    /**
     * Finds a layer by reference and returns -1 when it is no longer in the stack.
     */
    private int getLevelFromBitmap(BitmapLevel bl) {
        for (int i = 0; i < bitmapList.size(); i++) {
            if (bitmapList.get(i) == bl) {
                return i;
            }
        }
        return -1;
    }

    public BitmapLevel getBitmap(int layer) {
        if (layer >= 0 && layer < bitmapList.size()) {
            return bitmapList.get(layer);
        }

        return null;
    }

    public Bitmap getSourceBitmap(int layer) {
        if (layer >= 0 && layer < bitmapList.size()) {
            return bitmapList.get(layer).getSourceBitmap();
        }

        return null;
    }

    /**
     * Selected indices in ascending order, rebuilt on every call. Loops that call it on each pass
     * see changes made earlier in the same loop.
     */
    public List<Integer> getIndexSelected() {
        List<Integer> listSelected = new ArrayList<>();
        for (int i = 0; i < bitmapList.size(); i++) {
            if (bitmapList.get(i).isSelect()) {
                listSelected.add(i);
            }
        }
        return listSelected;
    }

    public void cancelSelect() {
        for (int i = 0; i < bitmapList.size(); i++) {
            if (bitmapList.get(i).isSelect()) {
                bitmapList.get(i).setSelect(false);
            }
        }
        invalidate();
        refreshCurrentSelected();
        if (workspaceLayerListener != null) {
            workspaceLayerListener.onChangeBitmap();
        }
    }

    /**
     * Moves each selected layer one step down. A layer stays put at index 0 or when the layer just
     * below it is also selected. Selection [2,3] becomes [1,3] after the first pass and [1,2]
     * after the second, so a block moves together; selection [0,1] does not move. Each layer that
     * moves adds one undo_bring_back action, and they are committed as one group.
     */
    public void bringToBack(boolean undoEnable) {
        boolean modif = false;

        if (getCurrentBitmap().size() > 0) {
            for (int i = 0; i < getIndexSelected().size(); i++) {
                for (int j = 0; j < bitmapList.size(); j++)
                    if (j == getIndexSelected().get(i) && j > 0 && !getIndexSelected().contains(j - 1)) {
                        BitmapLevel bitmapLevel = bitmapList.get(j);
                        if (undoEnable) {
                            UndoAction undoAction = new UndoAction();
                            undoAction.setAction(UndoAction.undo_action.undo_bring_back);
                            undoAction.setBitmapLevel(bitmapList.get(getIndexSelected().get(i)));
                            currentActions.add(undoAction);
                            modif = true;
                        }
                        bitmapList.remove(j);
                        bitmapList.add(j - 1, bitmapLevel);
                        break;
                    }
            }
            if (undoEnable && modif) {
                addUndo();
            }
            invalidate();
            if (workspaceLayerListener != null) {
                workspaceLayerListener.onChangeBitmap();
            }
        }
    }

    /**
     * Mirror of bringToBack. It walks the selection from the highest index down and lifts each
     * layer one step unless it is already on top or the layer above it is selected. Selection
     * [2,3] in five layers becomes [2,4] and then [3,4].
     */
    public void bringToFront(boolean undoEnable) {
        boolean modif = false;
        BitmapLevel bitmapLevel;

        if (getCurrentBitmap().size() > 0) {
            int i;
            int j;
            for (i = getIndexSelected().size() - 1; i >= 0; i--)
                for (j = 0; j < bitmapList.size(); j++) {
                    if (j == getIndexSelected().get(i) && j < bitmapList.size() - 1) {
                        if (!getIndexSelected().contains(j + 1)) {
                            if (undoEnable) {
                                UndoAction undoAction = new UndoAction();
                                undoAction.setAction(UndoAction.undo_action.undo_bring_front);
                                undoAction.setBitmapLevel(bitmapList.get(getIndexSelected().get(i)));
                                currentActions.add(undoAction);
                                modif = true;
                            }
                            bitmapLevel = bitmapList.get(j);
                            bitmapList.remove(j);
                            bitmapList.add(j + 1, bitmapLevel);
                            break;
                        }
                    }
                }
            if (undoEnable && modif) {
                addUndo();
            }
            invalidate();
            if (workspaceLayerListener != null) {
                workspaceLayerListener.onChangeBitmap();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event's source is reset to 0 here and later overwritten with the index of a selected
        // layer that took part in the event.
        event.setSource(0);
        // Any touch hides the pen indicator and moves its stored position to the finger.
        drawpen = false;
        lastPosXTouch = event.getX();
        lastPosYTouch = event.getY();

        if (currentMode == BitmapLevel.tools_type.tools_clear || currentMode == BitmapLevel.tools_type.tools_paint) {
            if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
                zoomEnable = true;
            }

        }

        // Lifting the finger or adding a second one ends the loupe and has every layer run
        // renderLayer.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getPointerCount() == 2) {
            zoomEnable = false;
            for (int i = 0; i < bitmapList.size(); i++) {
                bitmapList.get(i).renderLayer();
            }
        }

        if (showAddButton) {
            // A release counts as a tap on the add icon when it falls inside a square of
            // DIM_ICON_ADD dp centered in the view. For example, in a 1080 px wide view with a 90
            // px icon, x must lie strictly between 495 and 585.
            if (event.getAction() == MotionEvent.ACTION_UP &&
                    lastPosXTouch > getWidth() / 2 - Util.pxFromDp(mContext, DIM_ICON_ADD) / 2 && lastPosXTouch < getWidth() / 2 + Util.pxFromDp(mContext, DIM_ICON_ADD) / 2 &&
                    lastPosYTouch > getHeight() / 2 - Util.pxFromDp(mContext, DIM_ICON_ADD) / 2 &&
                    lastPosYTouch < getHeight() / 2 + Util.pxFromDp(mContext, DIM_ICON_ADD) / 2) {
                if (workspaceLayerListener != null) {
                    workspaceLayerListener.onWorkspaceAddButton(this);
                }
            }
        }

        // A touch on a selected text layer's edit tool opens text editing and returns at once.
        // That event is then not passed to any layer, does not redraw, and does not report touch
        // down or up.
        for(int i=0; i< getIndexSelected().size(); i++) {
            int idxBitmap = getIndexSelected().get(i);
            if(bitmapList.get(idxBitmap).isText()) {
                if(bitmapList.get(idxBitmap).isToolTextTouch(event)) {
                    workspaceLayerListener.onBitmapTextModify(idxBitmap);
                    return true;
                }
            }
        }

        // While dragging with a selection, only the selected layers get the moves. Any other event
        // goes to every layer.
        if (event.getAction() == MotionEvent.ACTION_MOVE && getCurrentBitmap().size() > 0) {
            for (int i = 0; i < getIndexSelected().size(); i++) {
                bitmapList.get(getIndexSelected().get(i)).onTouchEvent(event);
                if (bitmapList.get(getIndexSelected().get(i)).isSelect()) {
                    event.setSource(getIndexSelected().get(i));
                } else {
                    event.setSource(getIndexSelected().get(i));
                }
            }
        } else {
            // topmost layer first
            for (int i = 1; i <= bitmapList.size(); i++) {
                bitmapList.get(bitmapList.size() - i).onTouchEvent(event);
                // Walking from the top down leaves the source set to the lowest selected index.
                if (bitmapList.get(bitmapList.size() - i).isSelect()) {
                    event.setSource(bitmapList.size() - i);
                }
            }
        }

        // The redraw and the selection check run after the layers handle the event, so they show
        // its result. touchDown changes only when a listener is set.
        invalidate();
        refreshCurrentSelected();
        if (workspaceLayerListener != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                workspaceLayerListener.onTouchDown();
                touchDown = true;
            } else {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    workspaceLayerListener.onTouchUp();
                    touchDown = false;
                }
            }
        }

        return true;
    }

    /**
     * Fires onSelectedChange only when the first selected index changes. Going from [2] to [2,4]
     * leaves the first index at 2, so no notice is sent.
     */
    private void refreshCurrentSelected() {
        if (getIndexSelected().size() > 0) {
            if (getIndexSelected().get(0) != indexSelected) {
                indexSelected = getIndexSelected().get(0);

                if (workspaceLayerListener != null) {
                    workspaceLayerListener.onSelectedChange();
                }

            }
        } else {
            if (indexSelected != -1) {
                indexSelected = -1;
                if (workspaceLayerListener != null) {
                    workspaceLayerListener.onSelectedChange();
                }
            }
        }
    }

    /**
     * Empties the stack without a redraw, listener call or undo entry.
     */
    public void clearStickers() {
        if (bitmapList != null) {
            bitmapList.clear();
        }
    }

    /**
     * Renders the layers without the background into an off-screen bitmap the size of the view and
     * returns the ARGB pixel at x,y. x and y must lie inside the view or getPixel throws.
     * Selection outlines are part of the render when no finger is down.
     */
    public int pickColor(int x, int y) {

        Bitmap backgroundBmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bufferCanvas = new Canvas(backgroundBmp);
        renderView(bufferCanvas, false, currentFilter, currentTiles, false, false, null, null);

        return backgroundBmp.getPixel(x, y);
    }

    public enum enum_zoom_pos {
        bottom_left, top_left
    }

    /**
     * The view background set by applyTiles is drawn by super.onDraw. On top come the layers, then
     * the loupe, then the pen indicator, then the add icon.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lastPosXTouch == -1) {
            lastPosXTouch = getWidth() / 2;
            lastPosYTouch = getHeight() / 2;
        }

        renderView(canvas, false, currentFilter, currentTiles, false, false, null, null);

        if (zoomEnable) {
            if (zoomVisible) {
                drawZoom(canvas);
            }
        }

        // The pen preview is a red dot at the finger and a circle with radius 1.4 times the first
        // selected layer's pen radius in dp. The circle sits currentPenOffset dp to the right of
        // and above the finger, where the paint lands. Each shape has a translucent black shadow 5
        // dp down and right. With an offset of 20, the circle center is 20 dp right of and 20 dp
        // above the finger.
        if ((currentMode == BitmapLevel.tools_type.tools_paint || currentMode == BitmapLevel.tools_type.tools_clear)
                && getCurrentBitmap() != null && getCurrentBitmap().size() > 0
                && drawpen) {
            penSizePaint.setColor(Color.argb(155, 0, 0, 0));
            canvas.drawCircle(lastPosXTouch + Util.pxFromDp(mContext, 5), lastPosYTouch + Util.pxFromDp(mContext, 5), Util.pxFromDp(mContext, 5), penSizePaint);

            penSizePaint.setColor(Color.argb(255, 255, 0, 0));
            canvas.drawCircle(lastPosXTouch, lastPosYTouch, Util.pxFromDp(mContext, 5), penSizePaint);

            penSizePaint.setColor(Color.argb(155, 0, 0, 0));
            canvas.drawCircle(lastPosXTouch + Util.pxFromDp(mContext, 5) +
                            Util.pxFromDp(mContext,currentPenOffset),
                    lastPosYTouch + Util.pxFromDp(mContext, 5) -
                            Util.pxFromDp(mContext,currentPenOffset),
                    Util.pxFromDp(mContext, getCurrentBitmap().get(0).getPenRadius() * 1.4f), penSizePaint);

            penSizePaint.setColor(Color.argb(255, 255, 0, 0));
            canvas.drawCircle(lastPosXTouch + Util.pxFromDp(mContext,currentPenOffset),
                    lastPosYTouch - Util.pxFromDp(mContext, currentPenOffset),
                    Util.pxFromDp(mContext, getCurrentBitmap().get(0).getPenRadius() * 1.4f), penSizePaint);

        }

        if (showAddButton) {
            float[] pointCircle = new float[2];
            pointCircle[0] = getWidth() / 2;
            pointCircle[1] = getHeight() / 2;

            // The icon is decoded and scaled again on every draw. DIM_ICON_ADD / 2 uses integer
            // division, so with 30 dp the icon is offset by 15 dp from the center.
            canvas.drawBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource
                            (mContext.getResources(), R.drawable.ic_action_add_image),
                    (int) Util.pxFromDp(mContext, DIM_ICON_ADD),
                    (int) Util.pxFromDp(mContext, DIM_ICON_ADD), true),
                    pointCircle[0] - (int) Util.pxFromDp(mContext, DIM_ICON_ADD / 2),
                    pointCircle[1] - (int) Util.pxFromDp(mContext, DIM_ICON_ADD / 2), new Paint());
        }
    }

    /**
     * The loupe window is canvas width divided by zoom_width and canvas height divided by
     * zoom_height. The source area around the finger is that size divided again by zoom_value, so
     * the loupe enlarges by zoom_value. With a 1000 by 1600 canvas and values 4, 4 and 2, the
     * window is 250 by 400 and the source is 125 by 200.
     */
    private void drawZoom(Canvas canvas) {
        float x = lastPosXTouch;
        float y = lastPosYTouch;

        Context context = getContext();
        sourceZoom.left = (int) x - (int) (canvas.getWidth() / context.getResources().getDimension(R.dimen.zoom_width) / context.getResources().getDimension(R.dimen.zoom_value)) / 2;
        sourceZoom.top = (int) y - (int) (canvas.getHeight() / context.getResources().getDimension(R.dimen.zoom_height) / context.getResources().getDimension(R.dimen.zoom_value)) / 2;
        sourceZoom.right = (int) x + (int) (canvas.getWidth() / context.getResources().getDimension(R.dimen.zoom_width) / context.getResources().getDimension(R.dimen.zoom_value)) / 2;
        sourceZoom.bottom = (int) y + (int) (canvas.getHeight() / context.getResources().getDimension(R.dimen.zoom_height) / context.getResources().getDimension(R.dimen.zoom_value)) / 2;

        // When the finger enters the left column as wide as the window, the top band sends the
        // loupe to the bottom-left and the bottom band sends it to the top-left. Anywhere else the
        // previous corner stays.
        if (x < (int) (canvas.getWidth()
                / context.getResources().getDimension(R.dimen.zoom_width))
                && y <= (int) (canvas.getHeight()
                / context.getResources().getDimension(R.dimen.zoom_height))) {
            zoomPos = enum_zoom_pos.bottom_left;
        } else if (x < (int) (canvas.getWidth()
                / context.getResources().getDimension(R.dimen.zoom_width))
                && y > canvas.getHeight() - (int) (canvas.getHeight()
                / context.getResources().getDimension(R.dimen.zoom_height))) {
            zoomPos = enum_zoom_pos.top_left;
        }

        if (zoomPos == enum_zoom_pos.bottom_left) {
            destinationZoom.left = 0;
            destinationZoom.top = canvas.getHeight()
                    - (int) (canvas.getHeight()
                    / context.getResources().getDimension(R.dimen.zoom_height));
            destinationZoom.right = (int) (canvas.getWidth()
                    / context.getResources().getDimension(R.dimen.zoom_width));
            destinationZoom.bottom = canvas.getHeight();
        }

        if (zoomPos == enum_zoom_pos.top_left) {
            destinationZoom.left = 0;
            destinationZoom.top = 0;
            destinationZoom.right = (int) (canvas.getWidth()
                    / context.getResources().getDimension(R.dimen.zoom_width));
            destinationZoom.bottom = (int) (canvas.getHeight()
                    / context.getResources().getDimension(R.dimen.zoom_height));
        }

        // The black fill backs the loupe because this render skips the background. The layers draw
        // their source area scaled into the window.
        canvas.drawRect(destinationZoom, zoomPaintBack);
        renderView(canvas, false, currentFilter, currentTiles, false, true, sourceZoom, destinationZoom);
    }

    /**
     * Draws the background when asked, then every layer in stack order, then selection outlines.
     * It always returns null; callers keep the bitmap they passed in through the canvas.
     * OutOfMemoryError shows a toast and any other exception is dropped, so a failed render can
     * leave a partial image.
     */
    private Bitmap renderView(Canvas canvas, boolean export, int filter, BackTilesItem tiles,
                              boolean drawBackground, boolean zoom, Rect source, Rect destination) {
        try {
            try {
                if (drawBackground) {

                    if (tiles.getBackType() == BackTilesItem.back_type.tiles_type
                            && tiles.getResTile() != R.drawable.backpattern) {

                        // Tile size and resource come from currentTiles, while the type check uses
                        // tiles; every caller shown passes currentTiles for tiles.
                        Rect r = new Rect(0, 0, this.getWidth(), this.getHeight());
                        int tileW = this.getWidth() / currentTiles.getTilesRatio();
                        BitmapDrawable bd = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap
                                (BitmapFactory.decodeResource(getResources(), currentTiles.getResTile()), tileW, tileW, true));
                        bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        bd.setBounds(r);
                        bd.draw(canvas);

                    }
                    if (tiles.getBackType() == BackTilesItem.back_type.gradient_type
                            && tiles.getResTile() != R.drawable.backpattern) {
                        Rect r = new Rect(0, 0, this.getWidth(), this.getHeight());
                        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BL_TR, tiles.getGradientColors());
                        gd.setBounds(r);
                        gd.draw(canvas);
                    }
                    if (tiles.getBackType() == BackTilesItem.back_type.color_type) {
                        try {
                            canvas.drawColor(ResourcesCompat.getColor(mContext.getResources(), tiles.getColor(), null));
                        } catch (Exception ex0) {
                        }
                    }
                }
                for (int i = 0; i < bitmapList.size(); i++) {
                    bitmapList.get(i).onDraw(canvas, export, zoom, source, destination);
                }
                // The selection outline and a text layer's edit icon show on the view while no
                // finger is down; exported renders go without them.
                if (!touchDown && !export) {
                    for (int i = 0; i < bitmapList.size(); i++) {
                        bitmapList.get(i).drawSelection(canvas);
                    }
                }
            } catch (OutOfMemoryError e) {
                Util.showToast(mContext, "Out of memory! Free memory and retry!");
            }

        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Renders the layers for export, without the background or selection outlines, and saves them
     * as a JPEG at quality 100. The file goes into a fixed folder under the external storage root
     * and is named from the local time to the second, so a second save in the same second
     * overwrites the first. It then shows the path, asks for a media scan and opens a viewer with
     * a file URI.
     */
    public void saveToFile() {
        try {
            try {
                Canvas canvas = new Canvas();
                Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                canvas.setBitmap(bmp);
                renderView(canvas, true, currentFilter, currentTiles, false, false, null, null);
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);

                String filePath = new SimpleDateFormat("yyyyMMdd-HHmmss")
                        .format(new Date()) + ".jpg";
                Util.createDirIfNotExists("/Maskapp");
                File image = new File(Environment.getExternalStorageDirectory() + "/Maskapp", filePath);

                try {
                    image.createNewFile();
                    FileOutputStream fo = new FileOutputStream(image);
                    fo.write(os.toByteArray());
                    fo.close();
                    Util.showToast(mContext, image.getAbsolutePath());
                    Util.scanFile(image.getAbsolutePath(), mContext);
                    Intent viewIntent = new Intent();
                    viewIntent.setAction(android.content.Intent.ACTION_VIEW);
                    viewIntent.setDataAndType(Uri.parse("file://" + image.getAbsolutePath()), "image/*");
                    mContext.startActivity(viewIntent);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (OutOfMemoryError e) {
                Util.showToast(mContext, "Out of memory! Free memory and retry!");
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Unlike saveToFile and share, this render paints the background into the bitmap. The caller
     * owns the new bitmap.
     */
    public Bitmap getRenderBitmap() {

        Canvas canvas = new Canvas();
        Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bmp);
        renderView(canvas, true, currentFilter, currentTiles, true, false, null, null);

        return bmp;
    }

    /**
     * Renders like saveToFile, writes the JPEG to a temporary file whose name holds a random
     * number from 0 to 999, and opens a share chooser with that file as EXTRA_STREAM. Any failure
     * after rendering shows the out-of-memory toast.
     */
    public void share() {
        try {
            try {
                Canvas canvas = new Canvas();
                Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                canvas.setBitmap(bmp);
                renderView(canvas, true, currentFilter, currentTiles, false, false, null, null);
                progressFileNum = (int) (Math.random() * 1000);
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                try {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    File image = new File(Environment.getExternalStorageDirectory() + File.separator + "/maskapptmp/temporary_" + String.valueOf(progressFileNum) + "_file.jpg");
                    try {
                        image.createNewFile();

                        FileOutputStream f = new FileOutputStream(image);
                        f.write(os.toByteArray());
                        f.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The shared URI is built from a fixed storage path and the same file name as
                    // the file written above.
                    shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/maskapptmp/temporary_" + String.valueOf(progressFileNum) + "_file.jpg"));
                    mContext.startActivity(Intent.createChooser(shareIntent, "Share Image"));
                } catch (Exception ex0) {
                    Util.showToast(mContext, "Out of memory! Free memory and retry!");
                }
            } catch (OutOfMemoryError e) {
                Util.showToast(mContext, "Out of memory! Free memory and retry!");
            }

        } catch (Exception e) {

        }
    }

    public void resetFitToView() {
        for (int i = 0; i < bitmapList.size(); i++) {
            bitmapList.get(i).resetFitToView();
        }
        invalidate();
    }

    /**
     * Writes the project as Java object serialization: the background item, then the layer count
     * as an Integer, then each layer, which is the order deserialize reads back. With no fileName,
     * a timestamped name in the app's files directory is created and kept as a full path, so later
     * saves overwrite that file. A quarter-size preview, for example 270 by 480 for a 1080 by 1920
     * view, is rendered with background and filter 0. Its path is the project path with .2bin
     * replaced by .2png.
     */
    public void serialize() {
        try {
            File image = null;
            File imgPreview;
            if (fileName == null) {
                fileName = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".2bin";
                image = new File(mContext.getFilesDir(), fileName);
                fileName = image.getPath();
                imgPreview = new File(fileName.replace(".2bin", ".2png"));
            } else {
                image = new File(fileName);
                imgPreview = new File(fileName.replace(".2bin", ".2png"));
            }

            FileOutputStream imageFOS = new FileOutputStream(image);
            ObjectOutputStream imageOS = new ObjectOutputStream(imageFOS);
            Canvas canvas = new Canvas();


            Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bmp);
            renderView(canvas, true, 0, currentTiles, true, false, null, null);
            Bitmap reduced = Bitmap.createScaledBitmap(bmp, bmp.getWidth() / 4, bmp.getHeight() / 4, true);
            Util.saveBitmap(reduced, imgPreview);
            Integer numLays = bitmapList.size();
            imageOS.writeObject(currentTiles);
            imageOS.writeObject(numLays);
            for (int i = 0; i < bitmapList.size(); i++) {
                imageOS.writeObject((BitmapLevel) bitmapList.get(i));
            }
            imageOS.close();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {

            }

        }

    }

    /**
     * Reads fileName in the order serialize wrote it. The stack is cleared before the layers are
     * read, so a failure partway leaves only the layers read so far. Each layer gets the context
     * and this view as listener again. No redraw or background update happens here;
     * initAfterDeserialize applies the background afterwards.
     */
    public void deserialize() {
        try {

            File image = new File(fileName);
            FileInputStream imageFIS;

            imageFIS = new FileInputStream(image);
            ObjectInputStream imageIS;

            imageIS = new ObjectInputStream(imageFIS);
            bitmapList.clear();

            BackTilesItem backTilesItem = (BackTilesItem) imageIS.readObject();
            currentTiles = backTilesItem;
            Integer num;
            num = (Integer) imageIS.readObject();
            for (int i = 0; i < num; i++) {
                BitmapLevel stickerEditorView = (BitmapLevel) imageIS.readObject();
                stickerEditorView.init(mContext);
                stickerEditorView.setmBitmapLayerListener(this);
                bitmapList.add(stickerEditorView);
            }

            indexSelected = -1;
            imageIS.close();
        } catch (Exception e) {

            try {
                e.printStackTrace();
            } catch (Exception e1) {

            }

        }

    }

    /**
     * Clears every selection flag and redraws. The listener is not told and indexSelected is not
     * updated.
     */
    public void deselectAll() {
        for (int j = 0; j < bitmapList.size(); j++) {
            bitmapList.get(j).setSelect(false);
        }
        invalidate();
    }

    public void selectAll() {
        for (int j = 0; j < bitmapList.size(); j++) {
            bitmapList.get(j).setSelect(true);
        }
        invalidate();
    }

    /**
     * Clones the first selected layer (lowest index), so at least one layer must be selected. The
     * clone is committed as an undo_clone step before it is appended on top and made the only
     * selection.
     */
    public void copy() {
        if (getCurrentBitmap() != null) {


            BitmapLevel bitmapLevel = new BitmapLevel(getCurrentBitmap().get(0), this);

            UndoAction undoAction = new UndoAction();
            undoAction.setAction(UndoAction.undo_action.undo_clone);
            undoAction.setBitmapLevel(bitmapLevel);
            currentActions.add(undoAction);
            addUndo();

            bitmapList.add(bitmapLevel);
            modified = true;

            deselectAll();
            bitmapList.get(bitmapList.size() - 1).setSelect(true);
            setMode(bitmapList.get(bitmapList.size() - 1).getMode());

            invalidate();
            if (workspaceLayerListener != null) {
                workspaceLayerListener.onChangeBitmap();
            }
        }
    }

    /**
     * Lets each layer rebuild its runtime state with the context and this view, then applies
     * currentTiles as the background. It is meant to follow deserialize.
     */
    public void initAfterDeserialize() {

        for (int i = 0; i < bitmapList.size(); i++) {
            bitmapList.get(i).initAfterDeserialize(mContext, this);
        }
        applyTiles();
    }

    /**
     * Each layer's modified flag is folded into the view's own flag; resetChanged clears both.
     */
    public boolean isChanged() {

        for (int i = 0; i < bitmapList.size(); i++) {
            // With |= the flag stays true once any layer has reported a change, until resetChanged
            // runs.
            modified |= bitmapList.get(i).isModified();
        }
        return modified;
    }

    public void resetChanged() {
        modified = false;
        for (int i = 0; i < bitmapList.size(); i++) {
            bitmapList.get(i).setModified(false);
        }
    }

    /**
     * The matrix is copied because the layer keeps changing its own matrix during the drag. The
     * action is stored on the layer so the stop callback can find it, and it joins the pending
     * group right away.
     */
    @Override
    public void onBitmapStartMove(Matrix currentMatrix, BitmapLevel bitmapLevel) {
        UndoAction undoAction = new UndoAction();
        undoAction.setAction(UndoAction.undo_action.undo_move);
        undoAction.setIdxLevel(getLevelFromBitmap(bitmapLevel));
        undoAction.setSrcMatrix(new Matrix(currentMatrix));
        bitmapLevel.setUndoAction(undoAction);
        currentActions.add(undoAction);
        numStart++;
    }

    /**
     * Ends a move. The destination matrix is kept only if it differs from the start, and the group
     * is committed once every layer that started moving has stopped. A move that changed nothing
     * leaves the pending group, so a tap records nothing.
     */
    @Override
    public void onBitmapStopMove(Matrix currentMatrix, BitmapLevel bitmapLevel) {
        // A layer with no stored action throws inside the try, and the catch ends the call.
        try {
            if (bitmapLevel.getUndoAction().getSrcMatrix() != null) {

                numStart--;
                if (!bitmapLevel.getUndoAction().getSrcMatrix().equals(currentMatrix)) {
                    bitmapLevel.getUndoAction().setDstMatrix(new Matrix(currentMatrix));
                    if (numStart == 0) {
                        addUndo();
                        if (workspaceLayerListener != null) {
                            workspaceLayerListener.onRefreshUndoControl(undoIndex);
                        }
                    }
                } else {
                    currentActions.remove(bitmapLevel.getUndoAction());
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * The mask is copied before the stroke so it can be compared and restored later. Unlike a
     * move, the action joins the pending group only at the stop, and only if the mask changed. A
     * failed copy leaves the source mask null.
     */
    @Override
    public void onBitmapStartRubber(Bitmap bitmapRubber, BitmapLevel bitmapLevel) {

        UndoAction undoAction = new UndoAction();
        undoAction.setAction(UndoAction.undo_action.undo_rubber_brush);
        undoAction.setIdxLevel(getLevelFromBitmap(bitmapLevel));
        try {
            undoAction.setSrcMask(bitmapRubber.copy(Bitmap.Config.ARGB_8888, true));
        } catch (Exception ex0) {
        }
        numStart++;
        bitmapLevel.setUndoAction(undoAction);
    }

    @Override
    public void onBitmapStopRubber(Bitmap bitmapRubber, BitmapLevel bitmapLevel) {
        numStart--;
        // sameAs compares pixels, so a stroke that left the mask unchanged records nothing.
        if (!bitmapLevel.getUndoAction().getSrcMask().sameAs(bitmapRubber)) {
            try {
                bitmapLevel.getUndoAction().setDstMask(bitmapRubber.copy(Bitmap.Config.ARGB_8888, true));
            } catch (Exception ex0) {
            }
            currentActions.add(bitmapLevel.getUndoAction());
            if (numStart == 0) {
                addUndo();
                if (workspaceLayerListener != null) {
                    workspaceLayerListener.onRefreshUndoControl(undoIndex);
                }
            }
        }
    }

    /**
     * Drops every redoable group above undoIndex, appends the pending group and trims the oldest
     * group once the history exceeds the undo depth setting. With depth 3, [A,B,C] and undoIndex
     * 3, adding D gives [A,B,C,D], trims to [B,C,D] and leaves undoIndex at 3. With undoIndex 1
     * instead, B and C go first and the result is [A,D] with undoIndex 2. The pending list is
     * pushed as it is, even when empty.
     */
    private void addUndo() {

        while (undoIndex < undoActions.size()) {
            undoActions.remove(undoActions.size() - 1);
        }
        undoActions.add(currentActions);
        if (undoActions.size() > Util.getUndoDeep(mContext)) {
            undoIndex = undoIndex - 1;
            undoActions.remove(0);
        }
        // A new pending list is created so that later actions cannot change the group just stored.
        currentActions = new ArrayList<>();
        undoIndex++;
        if (workspaceLayerListener != null) {
            workspaceLayerListener.onRefreshUndoControl(undoIndex);
        }
    }

    /**
     * Counts every stored group, both applied and redoable.
     */
    public int getUndoActionCount() {

        return undoActions.size();
    }

    /**
     * Saves a copy of each selected layer's color settings and stores the action on the layer.
     * onChangeColorStop must follow with the same selection, because it reads the actions back
     * through the current selection.
     */
    public void onChangeColorStart() {
        for (int i = 0; i < getIndexSelected().size(); i++) {
            BitmapLevel currentBl = bitmapList.get(getIndexSelected().get(i));
            UndoAction undoAction = new UndoAction();
            undoAction.setAction(UndoAction.undo_action.undo_color);
            undoAction.setIdxLevel(getIndexSelected().get(i));
            undoAction.setSrcColorParameter(new ColorParameter(currentBl.getColorParameter()));
            currentBl.setUndoAction(undoAction);
            currentActions.add(undoAction);
        }

    }

    /**
     * Records the new settings for each selected layer whose settings differ from the saved ones.
     * If any differ, the whole pending group is committed; if none differ, the whole pending list
     * is cleared, including actions added by other calls.
     */
    public void onChangeColorStop() {

        boolean needAdd = false;
        for (int i = 0; i < getIndexSelected().size(); i++) {
            BitmapLevel currentBl = bitmapList.get(getIndexSelected().get(i));
            UndoAction undoAction = currentBl.getUndoAction();
            if (!currentBl.getUndoAction().getSrcColorParameter().
                    isEqual(currentBl.getColorParameter())) {
                undoAction.setDstColorParameter(new ColorParameter(currentBl.getColorParameter()));
                needAdd = true;
            }
        }
        if (needAdd) {
            addUndo();
            if (workspaceLayerListener != null) {
                workspaceLayerListener.onRefreshUndoControl(undoIndex);
            }
        } else {
            currentActions.clear();
        }
    }

    /**
     * Commits at once, together with anything already pending.
     */
    public void onAddNewBitmapLayer(BitmapLevel bitmapLevel) {
        UndoAction undoAction = new UndoAction();
        undoAction.setAction(UndoAction.undo_action.undo_add);
        undoAction.setBitmapLevel(bitmapLevel);
        currentActions.add(undoAction);
        addUndo();
    }

    /**
     * The two lists run in parallel: layer i was removed from idxLevels[i]. All removals share one
     * group, so one undo brings them all back.
     */
    public void onRemoveNewBitmapLayer(List<BitmapLevel> bitmapLevels, List<Integer> idxLevels) {

        for (int i = 0; i < bitmapLevels.size(); i++) {
            UndoAction undoAction = new UndoAction();
            undoAction.setAction(UndoAction.undo_action.undo_delete);
            undoAction.setBitmapLevel(bitmapLevels.get(i));
            undoAction.setIdxLevel(idxLevels.get(i));
            currentActions.add(undoAction);
        }
        addUndo();
    }

    /**
     * Saves a copy of the text settings and of the layer's current bitmap before an edit. Layers
     * without text settings record nothing.
     */
    public void onTextChangedStart(int idxLevel) {
        if (bitmapList.get(idxLevel).getTextAttribute() != null) {
            UndoAction undoAction = new UndoAction();
            undoAction.setAction(UndoAction.undo_action.undo_text);
            undoAction.setSrcTextAttribute(new TextAttribute(bitmapList.get(idxLevel).getTextAttribute()));
            undoAction.setSrcMask(bitmapList.get(idxLevel).getCurrentBitmap().copy(Bitmap.Config.ARGB_8888, true));
            undoAction.setIdxLevel(idxLevel);
            bitmapList.get(idxLevel).setUndoAction(undoAction);
            currentActions.add(undoAction);
        }
    }

    /**
     * An unchanged edit removes the last pending action, on the understanding that it is the one
     * onTextChangedStart added. Nothing else may be added to the pending group between the two
     * calls.
     */
    public void onTextChangedStop(int idxLevel) {
        UndoAction undoAction = bitmapList.get(idxLevel).getUndoAction();
        if (undoAction.getSrcTextAttribute() != null) {
            if (!undoAction.getSrcTextAttribute().
                    compare(bitmapList.get(idxLevel).getTextAttribute())) {

                undoAction.setDstTextAttribute(new TextAttribute(bitmapList.get(idxLevel).getTextAttribute()));
                undoAction.setDstMask(bitmapList.get(idxLevel).getCurrentBitmap().copy(Bitmap.Config.ARGB_8888, true));
                addUndo();
            } else {
                currentActions.remove(currentActions.size() - 1);
            }
        }
    }

    /**
     * Steps undoIndex back and reverts the group at the new position, applying each action's
     * source state. Structural actions are reverted by the inverse operation with undo recording
     * off, so undoing adds no history. At the start of the history it does nothing.
     */
    public void undo() {
        try {
            if (undoIndex > 0) {
                undoIndex--;
            } else {
                return;
            }
            if (workspaceLayerListener != null) {
                workspaceLayerListener.onRefreshUndoControl(undoIndex);
            }
            List<Integer> listTmp = new ArrayList<>();
            // The group is copied so that reversing it leaves the stored order as it was for redo.
            List<UndoAction> group = new ArrayList<>(undoActions.get(undoIndex));
            // Each step of a block of layers moved together starts from the step before it, so
            // they are reverted last first.
            if (!group.isEmpty() && (group.get(0).getAction() == UndoAction.undo_action.undo_bring_back
                    || group.get(0).getAction() == UndoAction.undo_action.undo_bring_front))
                Collections.reverse(group);
            for (UndoAction undoAction : group) {
                switch (undoAction.getAction()) {
                    case undo_move:
                        // A copy of the saved matrix is installed so that the layer's later
                        // changes leave the saved one intact.
                        bitmapList.get(undoAction.getIdxLevel()).setCurrentMatrix(new Matrix(undoAction.getSrcMatrix()));
                        break;
                    case undo_rubber_brush:
                        bitmapList.get(undoAction.getIdxLevel()).setCurrentMaskBitmap(undoAction.getSrcMask().copy(Bitmap.Config.ARGB_8888, true));
                        break;
                    case undo_bring_back:
                        // A step down is undone by selecting only that layer and lifting it one
                        // step with recording off.
                        setSelectedBitmap(getLevelFromBitmap(undoAction.getBitmapLevel()));
                        bringToFront(false);
                        break;
                    case undo_bring_front:
                        setSelectedBitmap(getLevelFromBitmap(undoAction.getBitmapLevel()));
                        bringToBack(false);
                        break;
                    // A copy is installed, so that in-place changes to the layer's settings leave the
                    // stored state as it was.
                    case undo_color:

                        bitmapList.get(undoAction.getIdxLevel()).setColorParameter(new ColorParameter(undoAction.getSrcColorParameter()));
                        break;
                    case undo_add:
                        // The added layer is found by reference, so it is removed even if other
                        // layers have shifted its index.
                        deleteBitmap(getLevelFromBitmap(undoAction.getBitmapLevel()));
                        break;
                    case undo_delete:
                        // Layers return at their recorded indices in group order. Ascending
                        // indices, as getIndexSelected gives them, rebuild the old order: removing
                        // [1,3] from A to E leaves A,C,E, then B goes back to 1 and D to 3.
                        addBitmapLevel(undoAction.getBitmapLevel(), undoAction.getIdxLevel());
                        break;
                    case undo_text:
                        bitmapList.get(undoAction.getIdxLevel()).setCurrentBitmap(undoAction.getSrcMask());
                        bitmapList.get(undoAction.getIdxLevel()).setTextAttribute(new TextAttribute(undoAction.getSrcTextAttribute()));
                        break;
                    case undo_tile:
                        setTiles(undoAction.getSrcTile(), false);
                        break;
                    case undo_clone:
                        // The clone's index is collected and the clone is removed with recording
                        // off.
                        listTmp.add(getLevelFromBitmap(undoAction.getBitmapLevel()));
                        break;
                }
                if (listTmp.size() > 0)
                    deleteBitmap(listTmp, false);
            }
        } catch (OutOfMemoryError e) {
            Log.d("outofmemory", "Undo failed - Out of memory !!!");
        }
    }

    /**
     * Advances undoIndex and reapplies the group just below it, using each action's destination
     * state. At the end of the history it does nothing.
     */
    public void redo() {
        try {
            if (undoIndex < undoActions.size()) {
                undoIndex++;
            } else {
                return;
            }
            if (workspaceLayerListener != null) {
                workspaceLayerListener.onRefreshUndoControl(undoIndex);
            }

            List<Integer> listTmp = new ArrayList<>();
            // Groups are replayed in the order they were recorded, using each action's destination
            // state.
            for (UndoAction undoAction : undoActions.get(undoIndex - 1)) {
                switch (undoAction.getAction()) {
                    case undo_move:
                        bitmapList.get(undoAction.getIdxLevel()).setCurrentMatrix(new Matrix(undoAction.getDstMatrix()));
                        break;
                    case undo_rubber_brush:
                        bitmapList.get(undoAction.getIdxLevel()).setCurrentMaskBitmap(undoAction.getDstMask().copy(Bitmap.Config.ARGB_8888, true));
                        break;
                    case undo_bring_back:
                        setSelectedBitmap(getLevelFromBitmap(undoAction.getBitmapLevel()));
                        bringToBack(false);
                        break;
                    case undo_bring_front:
                        setSelectedBitmap(getLevelFromBitmap(undoAction.getBitmapLevel()));
                        bringToFront(false);
                        break;
                    case undo_color:
                        bitmapList.get(undoAction.getIdxLevel()).setColorParameter(new ColorParameter(undoAction.getDstColorParameter()));
                        break;
                    case undo_add:
                        // The layer goes back on top, where it was appended when the action was
                        // recorded.
                        addBitmapLevel(undoAction.getBitmapLevel(), -1);
                        break;
                    case undo_delete:
                        // Indices are collected and removed together after the loop, because
                        // deleteBitmap gathers the layers before removing any, which keeps every
                        // index valid.
                        listTmp.add(undoAction.getIdxLevel());
                        break;
                    case undo_text:
                        bitmapList.get(undoAction.getIdxLevel()).setCurrentBitmap(undoAction.getDstMask());
                        bitmapList.get(undoAction.getIdxLevel()).setTextAttribute(new TextAttribute(undoAction.getDstTextAttribute()));
                        break;
                    case undo_tile:
                        setTiles(undoAction.getDstTile(), false);
                        break;
                    case undo_clone:
                        // An index equal to size() appends, so the clone goes back on top.
                        addBitmapLevel(undoAction.getBitmapLevel(), bitmapList.size());
                        break;
                }
            }
            if (listTmp.size() > 0)
                deleteBitmap(listTmp, false);
        } catch (OutOfMemoryError e) {
            Log.d("outofmemory", "Undo failed - Out of memory !!!");
        }
    }

    public boolean isShowAddButton() {
        return showAddButton;
    }

    public void setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
    }
}
