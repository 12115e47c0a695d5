/*
 * Holds one editable image layer: a source bitmap, a mask whose alpha decides which source pixels
 * show, and a composited final bitmap placed on screen by a Matrix. setBitmap scales and fits an
 * image and builds the mask and buffers. renderLayer draws the colour-filtered source, then keeps
 * it only where the mask is opaque, and onDraw paints that result through the matrix. onTouchEvent
 * routes gestures by tool mode: move modes pan and pinch-scale the matrix, while paint and clear
 * stamp soft circles into the mask and re-render. A BitmapLayerListener is told when each move or
 * mask stroke starts and stops, and Java serialization swaps the layer for a
 * BitmapLevelSerializable, after which initAfterDeserialize must run before the layer can draw or
 * take touches.
 */
package com.rallalor.photo.bokeh.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.v4.content.res.ResourcesCompat;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.rallalor.photo.bokeh.R;
import com.rallalor.photo.bokeh.customserializableclass.BitmapLevelSerializable;
import com.rallalor.photo.bokeh.interfaces.BitmapLayerListener;
import com.rallalor.photo.bokeh.misc.ColorFilterGenerator;
import com.rallalor.photo.bokeh.misc.Util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class BitmapLevel implements Serializable {


    /**
     * Four same-sized buffers: sourceBitmap is the scaled image, maskBitmap holds per-pixel alpha
     * that renderLayer applies with DST_IN, finalBitmap is the composited result drawn by onDraw,
     * and colorCorrectionBitmap is exposed by a getter and restored from the serialized merged
     * bitmap.
     */
    private Bitmap sourceBitmap, finalBitmap, maskBitmap, colorCorrectionBitmap;
    /**
     * When true, onTouchEvent ignores every event.
     */
    private boolean locked;
    private ColorParameter mColorParameter;
    private UndoAction undoAction;
    private TextAttribute mTextAttribute;
    private boolean text;
    private boolean modified;
    /**
     * Pen radius in dp; paint() and clear() convert it to pixels and then into bitmap units
     * through the inverse matrix.
     */
    float currentPenRadius;
    /**
     * Maps bitmap coordinates to view coordinates; fitting, flips and gestures all edit this
     * object in place.
     */
    private Matrix currentMatrix;
    /**
     * Angle in degrees between the pointer-down and current two-finger vectors, written by
     * scaled(); this class does not rotate currentMatrix by it.
     */
    private float currentDegreeRotation;
    private float lastDegreeRotation;
    /**
     * After a fit, the centring offset in view pixels; during a drag, the last per-event pan
     * delta.
     */
    private float mPosX;
    private float mPosY;
    /**
     * Size of the image passed to setBitmap, before it is scaled to the resolution limit.
     */
    private int sourceWidth;
    private int sourceHeight;

    /**
     * Lets onTouchEvent handle gestures, and select the layer, even when the layer was not already
     * selected.
     */
    private boolean groupMovement;

    /**
     * Distance in dp; paint() and clear() add it to x and subtract it from y before mapping, so
     * the stamp lands right of and above the finger.
     */
    private int offsetPen = 0;

    public boolean isGroupMovement() {
        return groupMovement;
    }

    public void setGroupMovement(boolean groupMovement) {
        this.groupMovement = groupMovement;
    }

    public int getSourceWidth() {
        return sourceWidth;
    }

    public void setSourceWidth(int sourceWidth) {
        this.sourceWidth = sourceWidth;
    }

    public int getSourceHeight() {
        return sourceHeight;
    }

    public void setSourceHeight(int sourceHeight) {
        this.sourceHeight = sourceHeight;
    }

    public ColorParameter getColorParameter() {
        return mColorParameter;
    }

    /**
     * Stores the parameter by reference and re-applies the colour filter and alpha at once.
     */
    public void setColorParameter(ColorParameter mColorParameter) {
        this.mColorParameter = mColorParameter;

        applyColorFilter();
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public TextAttribute getTextAttribute() {
        return mTextAttribute;
    }

    /**
     * Assigning an attribute marks the layer as text, which makes drawSelection add the edit icon
     * that isToolTextTouch hit-tests.
     */
    public void setTextAttribute(TextAttribute mTextAttribute) {
        this.mTextAttribute = mTextAttribute;
        text = true;
    }

    public boolean isText() {
        return text;
    }

    public void setText(boolean text) {
        this.text = text;
    }

    public UndoAction getUndoAction() {
        return undoAction;
    }

    public void setUndoAction(UndoAction undoAction) {
        this.undoAction = undoAction;
    }

    public int getOffsetPen() {
        return offsetPen;
    }

    public void setOffsetPen(int offsetPen) {
        this.offsetPen = offsetPen;
    }


    /**
     * tools_move, tools_movex and tools_movey pan and pinch-scale, the last two scaling along one
     * axis only; tools_paint and tools_clear edit the mask; tools_nothing has no touch handling
     * and is the one mode kept on deselection.
     */
    public enum tools_type {
        tools_clear, tools_move, tools_paint, tools_nothing, tools_movex, tools_movey
    }

    /**
     * How setBitmap places a new image when the matrix is not kept: unscaled and centred,
     * contained with padding to the view's aspect ratio, or scaled to cover the view and centred.
     */
    public enum fit_mode {no_fit, fit_on_screen,
        fit_out_screen}
    private static final long serialVersionUID = 1L;
    private tools_type mode;


    /**
     * Copy of currentMatrix taken at the end of setBitmap and restored by resetFitToView.
     */
    private Matrix resetMatrix;

    private BitmapLayerListener mBitmapLayerListener;

    /**
     * eraserPaint applies the mask with DST_IN, clearPaint erases and drawPaint restores mask
     * areas, sourcePaint draws finalBitmap with the layer alpha, colorsPaint carries the colour
     * filter, and zoomPaint draws the red pen cursor ring.
     */
    private Paint eraserPaint, clearPaint, drawPaint, sourcePaint, colorsPaint, zoomPaint;
    /**
     * Canvases bound to maskBitmap, colorCorrectionBitmap and finalBitmap; canvFinalBitmap is
     * re-pointed at each new finalBitmap that renderLayer allocates.
     */
    private Canvas canvMaskBitmap, canvFinalBitmap, canvColorCorrectioneBitmap;
    private Context context;
    /**
     * Per-event scale factor from the detector, clamped to 0.1..10 in onScale.
     */
    private float mScaleFactor = 1.f;

    /**
     * Pointer positions captured at ACTION_DOWN and ACTION_POINTER_DOWN; the two-finger rotation
     * angle is measured against the vector between them.
     */
    private float touchTwoPosX, touchTwoPosY, touchOnePosX, touchOnePosY;
    /**
     * Set on first and second pointer down; both are cleared when any pointer lifts, and a move
     * pans only while stateDownTouchOne is true.
     */
    private boolean stateDownTouchOne = false;
    private boolean stateDownTouchTwo = false;

    private final static int INVALID_POINTER_ID = -1;

    /**
     * lastTouchPos is pointer 0's previous position for pan deltas; referencePos is the pivot for
     * pinch scaling, set to the two-finger midpoint.
     */
    private float lastTouchPosX, lastTouchPosY, referencePosX, referencePosY;

    /**
     * Starting pen radius in dp.
     */
    private static int DEFAULT_PEN_SIZE = 20;

    private boolean visible = true;
    /**
     * Changed through setSelect, which re-renders; resetLayer clears it directly.
     */
    private boolean isSelect;
    View view;
    private ScaleGestureDetector mScaleDetector;

    /**
     * Paints, bitmaps and currentMatrix are not created here; setBitmap with keepMatrix false
     * creates them through reset(), so it must run before drawing or touch gestures. The layer
     * starts in move mode with a fresh TextAttribute and is not marked as text.
     */
    public BitmapLevel(View view,
                       Context context
            , BitmapLayerListener mBitmapLayerListener
    ) {
        this.mBitmapLayerListener = mBitmapLayerListener;
        this.context = context;
        this.view = view;
        modified = true;
        mode = tools_type.tools_move;
        mScaleDetector = new ScaleGestureDetector(context,
                new ScaleListener());
        context.getResources().getDisplayMetrics();


        currentPenRadius = DEFAULT_PEN_SIZE;
        mTextAttribute = new TextAttribute();

    }

    /**
     * Deep-copies the other layer's source and mask into mutable ARGB_8888 bitmaps, copies its
     * matrix, builds fresh empty buffers and canvases, and renders. Position is zeroed and
     * rotation angles are copied. initAfterDeserialize then resets mode to tools_move and visible
     * to true, overriding the mode read from source_layer.
     */
    public BitmapLevel(BitmapLevel source_layer, BitmapLayerListener mBitmapLayerListener) {
        this.mBitmapLayerListener = mBitmapLayerListener;
        context = source_layer.context;
        view = source_layer.view;

        mode = source_layer.getMode();


        eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraserPaint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
        eraserPaint.setAntiAlias(true);
        eraserPaint.setDither(true);

        clearPaint = new Paint();
        clearPaint.setColor(Color.WHITE);
        clearPaint.setAntiAlias(true);
        clearPaint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));

        drawPaint = new Paint();
        drawPaint.setColor(Color.WHITE);
        drawPaint.setAntiAlias(true);
        drawPaint.setXfermode(new PorterDuffXfermode(Mode.SRC));

        sourcePaint = new Paint();
        sourcePaint.setAntiAlias(false);
        sourcePaint.setFilterBitmap(true);
        sourcePaint.setDither(true);

        colorsPaint = new Paint(
                Paint.ANTI_ALIAS_FLAG);
        colorsPaint.setFilterBitmap(true);
        colorsPaint.setAntiAlias(false);
        colorsPaint.setDither(true);

        zoomPaint = new Paint();
        zoomPaint.setStyle(Style.STROKE);
        zoomPaint.setColor(Color.RED);
        zoomPaint.setAntiAlias(true);

        stateDownTouchOne = false;
        stateDownTouchTwo = false;
        touchTwoPosX = 0;
        touchTwoPosY = 0;
        touchOnePosX = 0;
        touchOnePosY = 0;
        lastTouchPosX = 0;
        lastTouchPosY = 0;
        referencePosX = 0;
        referencePosY = 0;

        initPaint();

        setText(source_layer.isText());
        // The TextAttribute object is shared by reference with source_layer. The bitmaps, the
        // matrix and the ColorParameter passed in below are copied.
        mTextAttribute = source_layer.getTextAttribute();

        sourceBitmap = source_layer.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        maskBitmap = source_layer.maskBitmap.copy(Bitmap.Config.ARGB_8888, true);
        locked = source_layer.isLocked();
        // Runs before canvMaskBitmap exists, so renderColorCorrection skips rendering here; the
        // full render happens later in initAfterDeserialize.
        setColorParameter(new ColorParameter(source_layer.getColorParameter()));

        currentPenRadius = source_layer.currentPenRadius;

        currentMatrix = new Matrix(
                source_layer.currentMatrix);

        canvMaskBitmap = new Canvas(maskBitmap);


        colorCorrectionBitmap = Bitmap.createBitmap(
                sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        canvColorCorrectioneBitmap = new Canvas(colorCorrectionBitmap);


        finalBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(),
                sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        canvFinalBitmap = new Canvas(finalBitmap);

        int screenX = view.getWidth();
        int screenY = view.getHeight();
        int bitmapX = sourceBitmap.getWidth();
        int bitmapY = sourceBitmap.getHeight();
        int resetPosX = (screenX - bitmapX) / 2, resetPosY = (screenY - bitmapY) / 2;

        mPosX = 0;
        mPosY = 0;
        currentDegreeRotation = source_layer.getCurrentDegreeRotation();
        lastDegreeRotation = source_layer.getLastDegreeRotation();


        // Supplies the scale detector, the selection paints and the first render;
        // renderColorCorrection then renders a second time.
        initAfterDeserialize(context,view);
        renderColorCorrection();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked() {
        locked = true;
    }

    public void setUnlocked() {
        locked = false;
    }



    public Matrix getCurrentMatrix() {
        return currentMatrix;
    }


    public float getCurrentDegreeRotation() {
        return currentDegreeRotation;
    }

    public float getLastDegreeRotation() {
        return lastDegreeRotation;
    }


    public float getPosX() {
        return mPosX;
    }

    public float getPosY() {
        return mPosY;
    }

    public tools_type getMode() {
        return mode;
    }

    /**
     * Builds a square thumbnail with a 40dp side: scales the shorter side to 40dp keeping the
     * aspect ratio, crops the centred square, then scales to exactly that size. For an 800x400
     * bitmap at 120 px per 40dp it scales to 240x120 and crops from x=60. Returns null with no
     * source bitmap or on any exception.
     */
    public Bitmap getThumbnail() {

        try {
            Bitmap thumbnail = null;
            if (this.getCurrentBitmap() != null) {


                if (this.getCurrentBitmap().getWidth() > this
                        .getCurrentBitmap().getHeight()) {

                    // Landscape case: width follows the aspect ratio, with the 40dp pixel value
                    // truncated to an int before multiplying.
                    float nearWidth = (((float) this.getCurrentBitmap().getWidth()) / ((float) this
                            .getCurrentBitmap().getHeight()))
                            * (int) Util.pxFromDp(context, 40);
                    float nearHeight = Util.pxFromDp(context, 40);


                    Bitmap mBitmap = Bitmap.createScaledBitmap(
                            this.getCurrentBitmap(), (int) nearWidth,
                            (int) nearHeight, false);
                    thumbnail = Bitmap
                            .createBitmap(mBitmap,
                                    (int) ((nearWidth - Util
                                            .pxFromDp(context, 40)) / 2),
                                    (int) ((nearHeight - Util
                                            .pxFromDp(context, 40)) / 2),
                                    (int) Util.pxFromDp(context, 40),
                                    (int) Util.pxFromDp(context, 40));

                } else {

                    // Portrait and square case: the same steps with the roles of width and height
                    // swapped, so the crop is centred vertically.
                    float ratio =
                            ((float) this.getCurrentBitmap().getHeight()) / ((float) this
                                    .getCurrentBitmap().getWidth());
                    float nearHeight = (int) Util.pxFromDp(context, 40) * ratio;
                    float nearWidth = Util.pxFromDp(context, 40);

                    Bitmap mBitmap = Bitmap.createScaledBitmap(
                            this.getCurrentBitmap(), (int) nearWidth,
                            (int) nearHeight, false);
                    thumbnail = Bitmap
                            .createBitmap(mBitmap,
                                    (int) ((nearWidth - Util
                                            .pxFromDp(context, 40)) / 2),
                                    (int) ((nearHeight - Util
                                            .pxFromDp(context, 40)) / 2),
                                    (int) Util.pxFromDp(context, 40),
                                    (int) Util.pxFromDp(context, 40));

                }

                thumbnail = Bitmap.createScaledBitmap(
                        thumbnail, (int) Util.pxFromDp(context, 40),
                        (int) Util.pxFromDp(context, 40), false);
            }

            return thumbnail;
        } catch (Exception ex) {
            return null;
        }
    }

    public void setPenRadius( int mPenRadius) {
        this.currentPenRadius = mPenRadius;
    }

    /**
     * Truncates the stored float radius.
     */
    public int getPenRadius() {
        return (int) currentPenRadius;
    }

    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public Bitmap getColorCorrectionBitmap() {
        return colorCorrectionBitmap;
    }
    public boolean isSelect() {
        return isSelect;
    }

    public void setMode(tools_type mode) {
        this.mode = mode;
    }
    /**
     * Mirrors the layer in place. preScale applies the flip in bitmap space before the existing
     * transform and pivots on the bitmap centre, so the layer keeps its on-screen spot. The
     * listener gets onBitmapStartMove before and onBitmapStopMove after the change, both with
     * currentMatrix. Integer halves set the pivot: for a width of 201 it is 100, so the flipped
     * image spans -1 to 200 in bitmap units.
     */
    public void flipHorizontal() {
        if (sourceBitmap != null) {
            BitmapLevel currLayer = this;
            if (mBitmapLayerListener != null) {
                mBitmapLayerListener.onBitmapStartMove(currentMatrix,
                        currLayer);
            }
            currentMatrix.preScale(-1f, 1f, sourceBitmap.getWidth()  / 2,
                    sourceBitmap.getHeight() / 2);

            modified = true;

            invalidate();
            if (mBitmapLayerListener != null) {
                mBitmapLayerListener.onBitmapStopMove(currentMatrix,
                        currLayer);
            }
        }
    }

    public void setmBitmapLayerListener(BitmapLayerListener mBitmapLayerListener) {
        this.mBitmapLayerListener = mBitmapLayerListener;
    }

    /**
     * Restores default paints, matrix and colour parameters, then recycles and drops the source
     * bitmap, so onDraw draws nothing until a new bitmap is set. isSelect is cleared directly
     * rather than through setSelect, so the mode is left as it is and no render is attempted.
     */
    public void resetLayer() {

        reset();

        if (sourceBitmap != null)
            sourceBitmap.recycle();
        sourceBitmap = null;

        if (sourceBitmap != null)
            sourceBitmap.recycle();
        sourceBitmap = null;
        // With no bitmap there is no outline to draw.
        isSelect = false;

        modified = true;
        invalidate();
    }
    public Bitmap getCurrentBitmap() {
        return sourceBitmap;
    }
    /**
     * Copies the fit computed by the last setBitmap back into currentMatrix; the view is not
     * invalidated here.
     */
    public void resetFitToView() {
        currentMatrix.set(resetMatrix);
    }

    /**
     * Scales the image so its longer side equals Util.getResolution, keeping the aspect ratio.
     * Unless keepMatrix is set, it then resets the layer, fits the image per fitMode and builds
     * new mask, colour and final buffers. With keepMatrix only the source is replaced and rendered
     * against the existing mask and matrix. A null bitmap only resets paints, matrix and colour
     * parameters. Any Exception or OutOfMemoryError shows a toast and leaves whatever fields were
     * already replaced.
     */
    public void setBitmap(Bitmap mBmp, boolean keepMatrix, fit_mode fitMode) {
        if (mBmp != null) {
            modified = true;
            try {

                setMode(tools_type.tools_move);
                int maxRes = Util.getResolution(context);
                setSourceWidth(mBmp.getWidth());
                setSourceHeight(mBmp.getHeight());
                // Example: 4000x3000 with a limit of 2000 becomes 2000x1500, and a 3000x4000
                // portrait becomes 1500x2000. Smaller images are scaled up to the limit too.
                if (mBmp.getWidth() > mBmp.getHeight()) {
                    sourceBitmap = Bitmap.createScaledBitmap(mBmp, maxRes,
                            mBmp.getHeight() * maxRes / mBmp.getWidth(), true);
                } else {

                    sourceBitmap = Bitmap.createScaledBitmap(mBmp,
                            mBmp.getWidth() * maxRes / mBmp.getHeight(), maxRes, true);
                }

                float pwidth = 0, pheight = 0, width = 0, height = 0;
                if (keepMatrix == false) {
                    reset();
                    width = sourceBitmap.getWidth();
                    height = sourceBitmap.getHeight();

                    float ratiox = 0;
                    // Contain: if the image scaled to the view width still fits the view height,
                    // the width ratio is used, otherwise the height ratio. pwidth x pheight has
                    // the view's aspect ratio in bitmap units, so after scaling the padded bitmap
                    // exactly fills the view.
                    if (fitMode == fit_mode.fit_on_screen) {
                        ratiox = ((float) view.getWidth() / sourceBitmap.getWidth());
                        float ratioy = ((float) view.getHeight() / sourceBitmap.getHeight());
                        height = sourceBitmap.getHeight() * ratiox;
                        width = sourceBitmap.getWidth() * ratioy;
                        // Example: view 1000x2000 and bitmap 2000x1500 give ratiox 0.5 and a
                        // height of 750, which fits, so the scale is 0.5, the padded size is
                        // 2000x4000, dx is 0 and dy is 625.
                        if (height <= view.getHeight()) {
                            pwidth = sourceBitmap.getWidth();
                            pheight = view.getHeight() / ratiox;
                            width = sourceBitmap.getWidth() * ratiox;
                        } else {
                            pwidth = view.getWidth() / ratioy;
                            pheight = sourceBitmap.getHeight();
                            height = sourceBitmap.getHeight() * ratioy;
                            ratiox = ratioy;
                        }
                        currentMatrix.postScale(ratiox, ratiox);
                    } else if (fitMode == fit_mode.fit_out_screen) {
                        ratiox = ((float) view.getWidth() / sourceBitmap.getWidth());
                        float ratioy = ((float) view.getHeight() / sourceBitmap.getHeight());
                        height = sourceBitmap.getHeight() * ratiox;
                        width = sourceBitmap.getWidth() * ratioy;
                        if (height > view.getHeight()) {

                            pwidth = view.getWidth() / ratiox;

                            pheight = view.getHeight() / ratiox;
                            width = sourceBitmap.getWidth() * ratiox;
                        } else {

                            pwidth = view.getWidth() / ratioy;
                            pheight = view.getHeight() / ratioy;
                            height = sourceBitmap.getHeight() * ratioy;
                            ratiox = ratioy;
                        }
                        currentMatrix.postScale(ratiox, ratiox);
                    }


                    // Centring offsets in view pixels. In no_fit mode no scale is applied and
                    // width and height stay the bitmap size, so a 600x400 image in a 1000x2000
                    // view is translated by (200, 800).
                    float dx = (view.getWidth() - width) / 2;
                    mPosX = dx;
                    float dy = (view.getHeight() - height) / 2;
                    mPosY = dy;
                    // Contain mode bakes the centring into the padded bitmap instead of the
                    // matrix. Dividing by the scale turns view pixels into bitmap pixels (625 /
                    // 0.5 = 1250 in the example). The margins stay transparent, as a new ARGB_8888
                    // bitmap starts.
                    if (fitMode == fit_mode.fit_on_screen) {
                        Bitmap padded = Bitmap.createBitmap((int) pwidth,
                                (int) pheight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(padded);
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        canvas.drawBitmap(sourceBitmap, dx / ratiox, dy
                                / ratiox, null);
                        sourceBitmap = padded;

                    } else
                        currentMatrix.postTranslate(dx, dy);



                    // The buffers take the final source size, padding included, so mask and final
                    // pixels line up one to one with the source.
                    maskBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(),
                            sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);

                    colorCorrectionBitmap = Bitmap.createBitmap(
                            sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                            Bitmap.Config.ARGB_8888);



                    finalBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(),
                            sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);



                    canvMaskBitmap = new Canvas(maskBitmap);
                    canvColorCorrectioneBitmap = new Canvas(
                            colorCorrectionBitmap);
                    canvFinalBitmap = new Canvas(finalBitmap);
                    // Fills the mask with an opaque default Paint, so DST_IN in renderLayer keeps
                    // every source pixel until clear() erases parts.
                    canvMaskBitmap.drawRect(0, 0, sourceBitmap.getWidth(),
                            sourceBitmap.getHeight(), new Paint());


                }

                // Snapshot for resetFitToView, taken whether or not the matrix was kept.
                resetMatrix = new Matrix();
                resetMatrix.set(currentMatrix);
                renderLayer();
                invalidate();
                // Clears a circle of radius 1 at the mask origin after rendering, so finalBitmap
                // reflects it only from the next renderLayer.
                canvMaskBitmap.drawCircle(0, 0, 1, clearPaint);
            } catch (Exception | OutOfMemoryError e) {


                // Every Exception thrown in the block above, and running out of memory, ends in
                // this same toast.
                Util.showToast(context, "Out of memory! Free memory and retry!");
            }

        } else {
            reset();
        }
    }

    /**
     * Recreates every paint, so earlier colour filters and mask filters are dropped. Zeroes
     * gesture state, position and rotation, installs a new identity matrix and a default
     * ColorParameter, and applies it. initPaint needs a non-null context.
     */
    private void reset() {
        modified = true;

        eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraserPaint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
        eraserPaint.setAntiAlias(true);


        clearPaint = new Paint();
        clearPaint.setColor(Color.BLACK);
        clearPaint.setAntiAlias(true);
        // Under CLEAR the paint colour does not affect the result, so BLACK here and WHITE
        // elsewhere behave the same.
        clearPaint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));

        drawPaint = new Paint();
        drawPaint.setColor(Color.WHITE);
        drawPaint.setAntiAlias(true);
        drawPaint.setXfermode(new PorterDuffXfermode(Mode.SRC));

        sourcePaint = new Paint();
        sourcePaint.setAntiAlias(false);
        sourcePaint.setFilterBitmap(true);
        sourcePaint.setDither(true);

        colorsPaint = new Paint(
                Paint.ANTI_ALIAS_FLAG);
        colorsPaint.setFilterBitmap(true);
        colorsPaint.setAntiAlias(false);
        colorsPaint.setDither(true);

        zoomPaint = new Paint();
        zoomPaint.setStyle(Style.STROKE);
        zoomPaint.setColor(Color.RED);
        zoomPaint.setAntiAlias(true);


        mScaleFactor = 1.f;
        stateDownTouchOne = false;
        stateDownTouchTwo = false;
        touchTwoPosX = 0;
        touchTwoPosY = 0;
        touchOnePosX = 0;
        touchOnePosY = 0;
        currentDegreeRotation = 0;
        lastTouchPosX = 0;
        lastTouchPosY = 0;
        referencePosX = 0;
        referencePosY = 0;
        lastDegreeRotation = 0;

        mPosX = 0;
        mPosY = 0;

        currentMatrix = new Matrix();

        // Defaults: full alpha, white tint, and zero saturation, brightness and contrast, passed
        // unchanged to ColorFilterGenerator.
        mColorParameter = new ColorParameter();
        mColorParameter.setAlpha(255);
        mColorParameter.setColor(Color.WHITE);
        mColorParameter.setSaturation(0);
        mColorParameter.setBrightness(0);
        mColorParameter.setContrast(0);

        applyColorFilter();
        initPaint();

    }

    /**
     * Guards renderLayer until both a source and the mask canvas exist, so colour changes can
     * arrive during construction or before setBitmap without rendering.
     */
    private void renderColorCorrection() {
        if (sourceBitmap != null && canvMaskBitmap != null) {
            renderLayer();
        }
    }

    /**
     * Recomposites the layer into a newly allocated finalBitmap. The source drawn through
     * colorsPaint gets the colour filter, then the mask drawn with DST_IN keeps each pixel scaled
     * by the mask alpha: alpha 128 halves it and 0 removes it. A fresh bitmap also wipes any pen
     * cursor ring. Exceptions and OutOfMemoryError are swallowed, and if allocation fails the
     * previous finalBitmap stays.
     */
    public void renderLayer() {
        try {
            if (sourceBitmap != null && canvMaskBitmap != null) {

                finalBitmap = Bitmap.createBitmap(
                        sourceBitmap.getWidth(),
                        sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);

                // Re-points the canvas created along with the buffers instead of allocating a new
                // one.
                canvFinalBitmap.setBitmap(finalBitmap);
                canvFinalBitmap.drawBitmap(sourceBitmap, 0, 0, colorsPaint);


                canvFinalBitmap
                        .drawBitmap(maskBitmap, 0, 0,
                                eraserPaint);


            }
        } catch (Exception ex) {
        } catch (OutOfMemoryError err) {
        }
    }


    /**
     * Draws nothing while hidden or without bitmaps. sourcePaint carries the ColorParameter alpha,
     * so layer opacity applies here rather than inside finalBitmap.
     */
    public void onDraw(Canvas canvas, boolean isActive,
                       boolean levelMode, Rect source, Rect dest) {

        if (sourceBitmap != null && finalBitmap != null && visible) {

            if (levelMode == false) {
                canvas.drawBitmap(finalBitmap, currentMatrix, sourcePaint);

            } else {
                // Level mode renders the transformed layer into an offscreen bitmap the size of
                // the canvas, then copies the source rectangle into dest, which can magnify part
                // of the layer. It allocates a full-canvas bitmap on every call.
                Bitmap cacheBmp = Bitmap.createBitmap(canvas.getWidth(),
                        canvas.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas tmpCanvas = new Canvas(cacheBmp);
                tmpCanvas.drawBitmap(finalBitmap, currentMatrix, sourcePaint);
                canvas.drawBitmap(cacheBmp, source,
                        dest, null);


            }
        }
    }


    /**
     * Ignored while locked. A selected layer, or any layer during group movement, is selected and
     * the event goes to the handler for the current mode; tools_nothing has no case and does
     * nothing. Always returns true, so the caller sees the event as consumed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (!locked) {
            if (isSelect() || groupMovement) {
                setSelect(true);

                switch (mode) {

                    // All three move modes share scaled(); the axis limits live in ScaleListener.
                    case tools_move:
                        scaled(event);
                        break;
                    case tools_movex:
                        scaled(event);
                        break;
                    case tools_movey:
                        scaled(event);
                        break;
                    case tools_paint:


                        // Strokes are applied on single-finger events. The stroke's ACTION_DOWN and
                        // ACTION_UP reach paint() and clear() too, which open and close its undo entry.
                        if (event.getPointerCount() == 1 && isSelect)
                            paint(event);
                        break;
                    case tools_clear:


                        if (event.getPointerCount() == 1 && isSelect)
                            clear(event);

                        break;


                }
            } else {
                if (event.getAction() != MotionEvent.ACTION_MOVE)
                    setSelect(false);
            }
        }

        return true;
    }

    /**
     * Hit-tests the touch against finalBitmap by mapping it into bitmap coordinates with the
     * inverse matrix and reading that pixel's alpha. In move modes, a pixel with alpha 120 or
     * less, or a point outside the bitmap, is a miss unless the layer is selected and the event is
     * a move, so a selected layer keeps dragging over transparent areas. An unselected layer is
     * hit only on down or pointer-down. The layer is marked modified whenever finalBitmap exists.
     */
    private boolean touchBitmap(MotionEvent event) {
        boolean touch = false;


        if (finalBitmap != null) {

            touch = true;
            modified = true;
            float[] point = new float[]{event.getX(),
                    event.getY()};
            Matrix invert = new Matrix();

            currentMatrix.invert(invert);
            invert.mapPoints(point);

            if (point[0] >= 0 && point[1] >= 0 && finalBitmap.getWidth() > point[0] && finalBitmap.getHeight() > point[1]) {
                try {

                    int[] allPixels = new int[1];
                    finalBitmap.getPixels(allPixels, 0,
                            finalBitmap.getWidth(), (int) point[0],
                            (int) point[1], 1, 1);
                    int alpha = Color.alpha(allPixels[0]);

                    // Example: on ACTION_DOWN over a pixel of alpha 100 in tools_move, touch
                    // becomes false; the same pixel in tools_paint still counts.
                    if (alpha <= 120 && mode != tools_type.tools_paint && mode != tools_type.tools_clear) {
                        if (!isSelect() || event.getAction() != MotionEvent.ACTION_MOVE)
                            touch = false;
                    }
                } catch (Exception ex) {
                    touch = false;
                }
            } else {
                if (!isSelect() || event.getAction() != MotionEvent.ACTION_MOVE)
                    touch = false;
            }
        }
        if (isSelect() || !touch || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
            return touch;
        } else
            return false;
    }

    /**
     * Stamps an opaque soft circle into the mask, revealing the source there, then re-renders.
     * ACTION_DOWN first passes the untouched mask to onBitmapStartRubber, and ACTION_UP passes the
     * result to onBitmapStopRubber after the stamp. Does nothing while hidden or without a source,
     * and exceptions are swallowed.
     */
    private void paint(MotionEvent event) {
        try {
            if (sourceBitmap != null && visible) {

                int action = event.getAction() & MotionEvent.ACTION_MASK;
                if (action == MotionEvent.ACTION_DOWN) {


                    if (mBitmapLayerListener != null)
                        mBitmapLayerListener.onBitmapStartRubber(maskBitmap, this);

                }
                Matrix mMatrix = new Matrix();
                currentMatrix.invert(mMatrix);



                // The offset is applied in screen pixels before inverting, so the stamp sits
                // offsetPen dp right of and above the finger whatever the layer's scale.
                float[] invPoint = new float[]{
                        event.getX() + Util.pxFromDp(context, offsetPen),
                        event.getY() - Util.pxFromDp(context, offsetPen)};
                mMatrix.mapPoints(invPoint);
                // mapRadius turns the screen radius into bitmap units: with the layer scaled by
                // 0.5 and 20dp being 40px, the inverse scale of 2 gives 80 bitmap pixels.
                float tmpPenRadius = mMatrix.mapRadius(Util
                        .pxFromDp(context, currentPenRadius));

                // The blur spans the full radius while the circle is 0.8 of it, giving a soft
                // falloff; SRC writes white at full alpha into the mask.
                drawPaint.setMaskFilter(new BlurMaskFilter(tmpPenRadius,
                        BlurMaskFilter.Blur.NORMAL));
                canvMaskBitmap.drawCircle(invPoint[0], invPoint[1],
                        tmpPenRadius * 0.8f, drawPaint);



                renderLayer();


                if (action == MotionEvent.ACTION_UP) {

                    if (mBitmapLayerListener != null)
                        mBitmapLayerListener.onBitmapStopRubber(maskBitmap, this);

                }
                // A red outline of the full pen radius, drawn into finalBitmap after the render so
                // it appears as a cursor until the next renderLayer(). Lifting the finger draws
                // none, so no ring stays on the layer.
                if (action != MotionEvent.ACTION_UP)
                    canvFinalBitmap.drawCircle(invPoint[0], invPoint[1],
                            tmpPenRadius, zoomPaint);


            }

        } catch (Exception ex) {
        }
    }

    /**
     * Mirror of paint(): erases a soft circle from the mask with CLEAR, so those source pixels
     * vanish after renderLayer. It uses the same offset, radius mapping, listener calls and cursor
     * ring, and unlike paint it marks the layer modified.
     */
    private void clear(MotionEvent event) {
        try {
            if (sourceBitmap != null && visible) {

                int action = event.getAction() & MotionEvent.ACTION_MASK;
                if (action == MotionEvent.ACTION_DOWN) {


                    if (mBitmapLayerListener != null)
                        mBitmapLayerListener.onBitmapStartRubber(maskBitmap, this);

                }



                modified = true;
                Matrix mMatrix = new Matrix();
                currentMatrix.invert(mMatrix);


                float[] invPoint = new float[]{
                        event.getX() + Util.pxFromDp(context, offsetPen),
                        event.getY() - Util.pxFromDp(context, offsetPen)};
                mMatrix.mapPoints(invPoint);
                float tmpPenRadius = mMatrix.mapRadius(Util
                        .pxFromDp(context, currentPenRadius));

                // A blur of 0.2 of the radius gives a harder edge than the full-radius blur used
                // by paint().
                clearPaint.setMaskFilter(new BlurMaskFilter(tmpPenRadius * 0.2f,
                        BlurMaskFilter.Blur.NORMAL));
                canvMaskBitmap.drawCircle(invPoint[0], invPoint[1],
                        tmpPenRadius * 0.8f, clearPaint);


                renderLayer();


                if (action == MotionEvent.ACTION_UP) {


                    if (mBitmapLayerListener != null)
                        mBitmapLayerListener.onBitmapStopRubber(maskBitmap, this);

                }
                if (action != MotionEvent.ACTION_UP)
                    canvFinalBitmap.drawCircle(invPoint[0], invPoint[1],
                            tmpPenRadius, zoomPaint);

            }

        } catch (Exception ex) {
        }
    }

    /**
     * Pans and pinch-scales currentMatrix. The scale detector sees each event first, so onScale
     * pivots on the referencePos set by the preceding two-finger move. The listener gets
     * onBitmapStartMove on a single-pointer down and onBitmapStopMove on the final up.
     */
    private void scaled(MotionEvent event) {

        mScaleDetector.onTouchEvent(event);

        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN: {
                modified = true;
                if (event.getPointerCount() == 1) {

                    if (mBitmapLayerListener != null)
                        mBitmapLayerListener
                                .onBitmapStartMove(currentMatrix, this);
                    lastTouchPosX = event.getX(0);
                    lastTouchPosY = event.getY(0);
                    touchOnePosX = event.getX(0);
                    touchOnePosY = event.getY(0);


                }
                // Set even when more than one pointer is reported, so a later move still pans.
                stateDownTouchOne = true;

                break;
            }



            case MotionEvent.ACTION_POINTER_DOWN: {
                modified = true;

                stateDownTouchTwo = true;
                if (event.getPointerCount() == 2) {
                    touchTwoPosX = event.getX(1);
                    touchTwoPosY = event.getY(1);
                    touchOnePosX = event.getX(0);
                    touchOnePosY = event.getY(0);

                }

                break;
            }
            // Lifting any finger stops panning until a fresh ACTION_DOWN, because
            // stateDownTouchOne is cleared along with the second flag. If pointer 0 had lifted,
            // index 0 would become the other finger, and its delta from lastTouchPos would jump
            // the layer.
            case MotionEvent.ACTION_POINTER_UP: {
                modified = true;
                stateDownTouchTwo = false;
                stateDownTouchOne = false;
                lastDegreeRotation = 0;
                break;
            }

            case MotionEvent.ACTION_UP:


                if (mBitmapLayerListener != null)
                    mBitmapLayerListener.onBitmapStopMove(currentMatrix, this);

                modified = true;

                stateDownTouchTwo = false;
                stateDownTouchOne = false;
                lastDegreeRotation = 0;


                break;

            case MotionEvent.ACTION_MOVE: {
                modified = true;

                if (event.getPointerCount() > 0) {
                    float x = event.getX(0);
                    float y = event.getY(0);


                    // Rotation is the angle of the pointer 1 to pointer 0 vector now, minus its
                    // angle at pointer-down. Example: (100,0) at down and (0,100) now give 0 and
                    // pi/2 radians, so 90 degrees. Each move measures from the pointer-down
                    // vector, not from the previous move.
                    if (stateDownTouchOne && stateDownTouchTwo && event.getPointerCount() == 2) {
                        float x1 = event.getX(0);
                        float x2 = event.getX(1);
                        float y1 = event.getY(0);
                        float y2 = event.getY(1);

                        // The single-axis modes skip both the angle and the pivot update, so their
                        // scaling pivots on the last midpoint set, or (0,0) after reset.
                        if (mode != tools_type.tools_movex  && mode != tools_type.tools_movey) {
                            float deltaX = touchOnePosX - touchTwoPosX;
                            float deltaY = touchOnePosY - touchTwoPosY;

                            double radiansPrevious = Math.atan2(deltaY,
                                    deltaX);

                            deltaX = x1 - x2;
                            deltaY = y1 - y2;
                            double radiansCurrent = Math.atan2(deltaY,
                                    deltaX);
                            double difference = radiansCurrent
                                    - radiansPrevious;

                            currentDegreeRotation = (float) Math
                                    .toDegrees(difference);

                            midPoint(event);

                            lastDegreeRotation = currentDegreeRotation;
                        }
                    }


                    // Pan follows pointer 0 alone, also during a pinch. Example: last (100,200)
                    // and now (110,195) post-translate by (10,-5).
                    if (stateDownTouchOne) {
                        x = event.getX(0);
                        y = event.getY(0);

                        float dx = x - lastTouchPosX;

                        float dy = y - lastTouchPosY;



                        mPosX = dx;
                        mPosY = dy;



                        currentMatrix.postTranslate(mPosX, mPosY);
                        invalidate();

                    }

                    // Updated on every move, even when not panning, so the next delta starts from
                    // this position.
                    lastTouchPosX = x;
                    lastTouchPosY = y;

                }

                break;
            }
        }

    }

    /**
     * Feeds a synthetic pointer-up at (0,0) to the scale detector only, ending a pinch it is
     * tracking; the layer's own pointer flags and the listener are left untouched.
     */
    public void cancelGesture(){
        MotionEvent cancelEvent = MotionEvent.obtain(0,0,MotionEvent.ACTION_POINTER_UP,0.0f,0.0f,0);
        mScaleDetector.onTouchEvent(cancelEvent);
        cancelEvent.recycle();
    }
    /**
     * Builds a colour filter from brightness, contrast, saturation and tint and sets it on
     * colorsPaint, which bakes it into finalBitmap at the next render. The alpha goes on
     * sourcePaint and applies only when onDraw draws. Then re-renders and invalidates. Any
     * exception, such as colorsPaint still being null on a layer from the View constructor before
     * setBitmap, is swallowed with the parameter already stored.
     */
    private void applyColorFilter() {
        try {

            modified = true;

            colorsPaint.setColorFilter(ColorFilterGenerator.adjustColor(
                    mColorParameter.getBrightness(),
                    mColorParameter.getContrast(),
                    mColorParameter.getSaturation(),
                    mColorParameter.getColor()));
            sourcePaint.setAlpha(mColorParameter.getAlpha());

            renderColorCorrection();

            invalidate();

        } catch (Exception ex) {
        }

    }


    /**
     * Applies each detector step to currentMatrix around referencePos. The factor is clamped to
     * 0.1..10 per event; tools_movex scales x only, tools_movey y only, and other modes both.
     */
    private class ScaleListener extends
            ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor = detector.getScaleFactor();
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));


           switch (mode){
               case tools_move:
                   currentMatrix.postScale(mScaleFactor, mScaleFactor, referencePosX, referencePosY);
                   break;
               case tools_movex:
                   currentMatrix.postScale(mScaleFactor, 1f, referencePosX, referencePosY);
                   break;
               case tools_movey:
                   currentMatrix.postScale(1f, mScaleFactor, referencePosX, referencePosY);
                   break;
               default:
                   currentMatrix.postScale(mScaleFactor, mScaleFactor, referencePosX, referencePosY);
                   break;
           }

            invalidate();
            return true;
        }
    }


    /**
     * Average of the first two pointers: (100,300) and (300,500) give (200,400).
     */
    private void midPoint(MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);

        referencePosX = x / 2;
        referencePosY = y / 2;


    }
    /**
     * Requests a redraw of the host view; does nothing without a view, as after readObject.
     */
    public void invalidate(){
        if(view!=null)
        view.invalidate();
    }

    /**
     * Writes a BitmapLevelSerializable snapshot in place of the default fields, so none of this
     * object's own fields are written directly.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        BitmapLevelSerializable bitmapLevelSerializable = new BitmapLevelSerializable(this);
        out.writeObject(bitmapLevelSerializable);
    }

    /**
     * Rebuilds the layer from the snapshot: paints, mutable copies of the source, merged and mask
     * bitmaps, the matrix, the pen radius, the position and the angles. Field initializers and
     * this class's constructors do not run on deserialization. Context, view, the scale detector,
     * the selection paints and mode therefore stay null, visible is false and finalBitmap is
     * empty, so initAfterDeserialize must be called before any drawing or touch.
     */
    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {

        BitmapLevelSerializable bitmapLevelSerializable = (BitmapLevelSerializable) in.readObject();




        eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraserPaint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
        eraserPaint.setAntiAlias(true);
        eraserPaint.setDither(true);


        clearPaint = new Paint();
        clearPaint.setColor(Color.WHITE);
        clearPaint.setAntiAlias(true);
        clearPaint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));

        drawPaint = new Paint();
        drawPaint.setColor(Color.WHITE);
        drawPaint.setAntiAlias(true);
        drawPaint.setXfermode(new PorterDuffXfermode(Mode.SRC));

        sourcePaint = new Paint();
        sourcePaint.setAntiAlias(false);
        sourcePaint.setFilterBitmap(true);
        sourcePaint.setDither(true);

        colorsPaint = new Paint(
                Paint.ANTI_ALIAS_FLAG);
        colorsPaint.setFilterBitmap(true);
        colorsPaint.setAntiAlias(false);
        colorsPaint.setDither(true);

        zoomPaint = new Paint();
        zoomPaint.setStyle(Style.STROKE);
        zoomPaint.setColor(Color.RED);
        zoomPaint.setAntiAlias(true);

        stateDownTouchOne = false;
        stateDownTouchTwo = false;
        touchTwoPosX = 0;
        touchTwoPosY = 0;
        touchOnePosX = 0;
        touchOnePosY = 0;
        lastTouchPosX = 0;
        lastTouchPosY = 0;
        referencePosX = 0;
        referencePosY = 0;

        setText(bitmapLevelSerializable.isText());
        mTextAttribute = bitmapLevelSerializable.getmTextAttribute();

        // The copies are mutable ARGB_8888 bitmaps, which the canvases below can draw into.
        sourceBitmap =bitmapLevelSerializable.getSourceBitmap().getBitmap().copy(Bitmap.Config.ARGB_8888,true);
        colorCorrectionBitmap = bitmapLevelSerializable.getMergedBitmap().getBitmap().copy(Bitmap.Config.ARGB_8888 ,true);
        maskBitmap = bitmapLevelSerializable.getMaskBitmap().getBitmap().copy(Bitmap.Config.ARGB_8888,true);
        locked = bitmapLevelSerializable.isLocked();
        // Rendering is skipped here because canvMaskBitmap is not yet assigned, and invalidate
        // does nothing because view is null.
        setColorParameter(bitmapLevelSerializable.getColorParameter());

        currentPenRadius = bitmapLevelSerializable.getCurrentPenRadius();

        // Uses the matrix object from the snapshot directly.
        currentMatrix = bitmapLevelSerializable.getCurrentMatrix();

        canvMaskBitmap = new Canvas(maskBitmap);


        canvColorCorrectioneBitmap = new Canvas(
                colorCorrectionBitmap);


        finalBitmap = Bitmap.createBitmap(
                sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        canvFinalBitmap = new Canvas(finalBitmap);

        mPosX = bitmapLevelSerializable.getmPosX();
        mPosY = bitmapLevelSerializable.getmPosY();
        currentDegreeRotation = bitmapLevelSerializable.getCurrentDegreeRotation();
        lastDegreeRotation = bitmapLevelSerializable.getLastDegreeRotation();
    }
    /**
     * Replaces only the context; the view, scale detector and paints stay as they are.
     */
    public void init(Context context) {
        this.context = context;


    }
    private Paint selectedPaint;
    private Paint iconEditTextPaint;
    /**
     * Creates the 3dp accent-colour outline paint for drawSelection and a fill paint for the
     * edit-text icon; both read resources, so context must be set.
     */
    private void initPaint(){
        selectedPaint = new Paint();
        selectedPaint.setColor(ResourcesCompat.getColor(context.getResources(), R.color.colorAccent,null));
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(Util.pxFromDp(context,3));

        iconEditTextPaint = new Paint();
        iconEditTextPaint.setColor(ResourcesCompat.getColor(context.getResources(), R.color.hintTextColor,null));
        iconEditTextPaint.setStyle(Paint.Style.FILL);
        iconEditTextPaint.setStrokeWidth(Util.pxFromDp(context,3));
    }
    /**
     * Reports whether an ACTION_DOWN lands on the edit-text icon. The touch is mapped into bitmap
     * coordinates and tested against a square of half-side 15dp, converted to bitmap units,
     * centred on the bottom-centre of the bitmap where drawSelection draws the 30dp icon. With
     * scale 1 and 15dp = 45px on a 400x300 bitmap, x must be 155..245 and y 255..345. Other
     * actions and missing bitmaps return false.
     */
    public boolean isToolTextTouch(MotionEvent event){
        if (getCurrentBitmap() != null && finalBitmap != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                modified = true;
                float[] point = new float[]{event.getX(),
                        event.getY()};
                Matrix invert = new Matrix();

                currentMatrix.invert(invert);
                invert.mapPoints(point);
                float radius = invert.mapRadius(Util.pxFromDp(context,15));
                if (point[0] >= getCurrentBitmap().getWidth()/2 - radius && point[0] <= getCurrentBitmap().getWidth()/2+radius
                        && point[1] >= -radius + getCurrentBitmap().getHeight() && point[1] <= radius + getCurrentBitmap().getHeight())
                    return true;
                else {
                    return false;
                }
            }
        }
            return false;

    }
    /**
     * Outlines the layer while it is selected by mapping its four corners through currentMatrix,
     * so the outline follows scale, flip and skew. Text layers also get the edit icon, decoded and
     * scaled on every call and centred on the mapped bottom-centre point. A source bitmap must
     * exist while the layer is selected.
     */
    public void drawSelection(Canvas canvas) {
        if (isSelect()) {
            float[] coordinates = new float[]{
                    0, 0,
                    getCurrentBitmap().getWidth(), 0,
                    getCurrentBitmap().getWidth(), getCurrentBitmap().getHeight(),
                    0, getCurrentBitmap().getHeight()
            };

            currentMatrix.mapPoints(coordinates);

            float[] leftHandleCoordinates = new float[]{
                    getCurrentBitmap().getWidth()/2, getCurrentBitmap().getHeight()
            };

            canvas.drawLine(coordinates[0], coordinates[1],
                    coordinates[2], coordinates[3], selectedPaint);
            canvas.drawLine(coordinates[2], coordinates[3],
                    coordinates[4], coordinates[5], selectedPaint);
            canvas.drawLine(coordinates[4], coordinates[5],
                    coordinates[6], coordinates[7], selectedPaint);
            canvas.drawLine(coordinates[6], coordinates[7],
                    coordinates[0], coordinates[1], selectedPaint);
            if (isText()) {
                currentMatrix.mapPoints(leftHandleCoordinates);
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_edit_text);

                Bitmap bitmapScale = Bitmap.createScaledBitmap(bitmap, (int)Util.pxFromDp(context,30), (int)Util.pxFromDp(context,30), true);
                canvas.drawBitmap(bitmapScale,leftHandleCoordinates[0]-(int)Util.pxFromDp(context,15),leftHandleCoordinates[1]-(int)Util.pxFromDp(context,15),new Paint());
            }
        }

    }

    /**
     * Completes a layer from readObject or the copy constructor: attaches context and view,
     * creates the scale detector and selection paints, renders finalBitmap, and resets mode to
     * tools_move and visible to true. Call it before any draw or touch.
     */
    public void initAfterDeserialize(Context context,View view) {
        this.context = context;
        this.view = view;
        mScaleDetector = new ScaleGestureDetector(context,
                new BitmapLevel.ScaleListener());
        context.getResources().getDisplayMetrics();
        initPaint();
        renderLayer();
        mode = tools_type.tools_move;
        visible = true;
    }

    /**
     * Keeps the given Matrix object itself, so later gestures mutate the caller's instance too.
     */
    public void setCurrentMatrix(Matrix currentMatrix) {
        this.currentMatrix = currentMatrix;
        invalidate();
    }

    /**
     * Re-points the mask canvas so later strokes land on the new bitmap; renderLayer draws it at
     * (0,0) over the source, pixel for pixel.
     */
    public void setCurrentMaskBitmap(Bitmap currentMaskBitmap) {
        this.maskBitmap = currentMaskBitmap;
        canvMaskBitmap.setBitmap(maskBitmap);
        renderLayer();
        invalidate();
    }

    /**
     * Replaces the source without resizing the mask or buffers; the render allocates finalBitmap
     * at the new source size.
     */
    public void setCurrentBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
        renderLayer();
        invalidate();
    }


    /**
     * Hidden layers skip onDraw, paint() and clear(); no redraw is requested here.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return this.visible;
    }
    /**
     * Acts only on a change. Re-rendering clears any pen cursor ring from finalBitmap, and
     * deselecting returns the mode to tools_move unless it is tools_nothing.
     */
    public void setSelect(boolean select) {
        if (select != isSelect) {
            isSelect = select;
            renderColorCorrection();
            if (!select && mode != tools_type.tools_nothing) {
                setMode(tools_type.tools_move);
            }
        }
    }
}
