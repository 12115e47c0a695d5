package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for the image cropper library (not served). Shows a bitmap fitted in the view with a
 * crop window over it, kept in bitmap pixels; the window starts on the whole bitmap. A touch near a
 * corner drags that corner, a touch inside the window moves it; the window stays inside the bitmap.
 */
public class CropImageView extends FrameLayout {
    private static final int NONE = -1;
    private static final int MOVE = 4;

    private Bitmap bitmap;
    private RectF cropRect;
    private final Matrix imageMatrix = new Matrix();
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dragMode = NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        shadePaint.setColor(Color.argb(140, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetCropRect();
    }

    public void resetCropRect() {
        // The window covers the whole bitmap, unlike the library, which by default insets the
        // first window by a padding ratio.
        cropRect = bitmap == null ? null : new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    public void clearImage() {
        bitmap = null;
        cropRect = null;
        invalidate();
    }

    /**
     * The window in bitmap pixels, or null with no image.
     */
    public Rect getCropRect() {
        if (cropRect == null) {
            return null;
        }
        Rect rect = new Rect();
        cropRect.round(rect);
        return rect;
    }

    /**
     * Null puts the window back on the whole bitmap; a rectangle is clipped to the bitmap.
     */
    public void setCropRect(Rect rect) {
        if (bitmap == null) {
            return;
        }
        if (rect == null) {
            resetCropRect();
            return;
        }
        cropRect = new RectF(rect);
        if (!cropRect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            resetCropRect();
        }
        invalidate();
    }

    /**
     * A new bitmap of the pixels inside the window, or null with no image.
     */
    public Bitmap getCroppedImage() {
        Rect rect = getCropRect();
        if (bitmap == null || rect == null || rect.isEmpty()) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        new Canvas(cropped).drawBitmap(bitmap, rect, new Rect(0, 0, rect.width(), rect.height()), null);
        return cropped;
    }

    private void updateMatrix() {
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        updateMatrix();
        canvas.drawBitmap(bitmap, imageMatrix, null);
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF window = new RectF(cropRect);
        imageMatrix.mapRect(image);
        imageMatrix.mapRect(window);
        canvas.drawRect(image.left, image.top, image.right, window.top, shadePaint);
        canvas.drawRect(image.left, window.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, window.top, window.left, window.bottom, shadePaint);
        canvas.drawRect(window.right, window.top, image.right, window.bottom, shadePaint);
        canvas.drawRect(window, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        updateMatrix();
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = hit(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                drag(point[0] - lastX, point[1] - lastY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = NONE;
                break;
        }
        lastX = point[0];
        lastY = point[1];
        return true;
    }

    /**
     * Corners are 0 top-left, 1 top-right, 2 bottom-right and 3 bottom-left, each within 24 dp.
     */
    private int hit(float x, float y) {
        // Only the four corners and the inside act as handles here; the library also lets each
        // edge be dragged on its own.
        RectF window = new RectF(cropRect);
        imageMatrix.mapRect(window);
        float reach = 24 * getResources().getDisplayMetrics().density;
        float[][] corners = {{window.left, window.top}, {window.right, window.top},
                {window.right, window.bottom}, {window.left, window.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= reach) {
                return i;
            }
        }
        return window.contains(x, y) ? MOVE : NONE;
    }

    private void drag(float dx, float dy) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float min = Math.min(16, Math.min(width, height));
        switch (dragMode) {
            case MOVE:
                dx = Math.max(-cropRect.left, Math.min(dx, width - cropRect.right));
                dy = Math.max(-cropRect.top, Math.min(dy, height - cropRect.bottom));
                cropRect.offset(dx, dy);
                break;
            case 0:
                cropRect.left = clamp(cropRect.left + dx, 0, cropRect.right - min);
                cropRect.top = clamp(cropRect.top + dy, 0, cropRect.bottom - min);
                break;
            case 1:
                cropRect.right = clamp(cropRect.right + dx, cropRect.left + min, width);
                cropRect.top = clamp(cropRect.top + dy, 0, cropRect.bottom - min);
                break;
            case 2:
                cropRect.right = clamp(cropRect.right + dx, cropRect.left + min, width);
                cropRect.bottom = clamp(cropRect.bottom + dy, cropRect.top + min, height);
                break;
            case 3:
                cropRect.left = clamp(cropRect.left + dx, 0, cropRect.right - min);
                cropRect.bottom = clamp(cropRect.bottom + dy, cropRect.top + min, height);
                break;
        }
    }

    private static float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(value, high));
    }
}
