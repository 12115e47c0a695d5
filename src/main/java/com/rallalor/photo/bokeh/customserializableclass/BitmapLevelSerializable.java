package com.rallalor.photo.bokeh.customserializableclass;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.rallalor.photo.bokeh.entity.BitmapLevel;
import com.rallalor.photo.bokeh.entity.ColorParameter;
import com.rallalor.photo.bokeh.entity.TextAttribute;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

/**
 * Serialization proxy of a BitmapLevel. Bitmap and Matrix are not Serializable, so the bitmaps are
 * kept as PNG bytes and the matrix as its nine values.
 */
public class BitmapLevelSerializable implements Serializable {
    private static final long serialVersionUID = 1L;

    private final boolean text;
    private final TextAttribute mTextAttribute;
    private final SerialBitmap sourceBitmap;
    private final SerialBitmap mergedBitmap;
    private final SerialBitmap maskBitmap;
    private final boolean locked;
    private final ColorParameter colorParameter;
    private final float currentPenRadius;
    private final float[] currentMatrix = new float[9];
    private final float mPosX;
    private final float mPosY;
    private final float currentDegreeRotation;
    private final float lastDegreeRotation;

    public BitmapLevelSerializable(BitmapLevel level) {
        text = level.isText();
        mTextAttribute = level.getTextAttribute();
        sourceBitmap = new SerialBitmap(level.getSourceBitmap());
        mergedBitmap = new SerialBitmap(level.getColorCorrectionBitmap());
        maskBitmap = new SerialBitmap(level.getMaskBitmap());
        locked = level.isLocked();
        colorParameter = level.getColorParameter();
        currentPenRadius = level.getPenRadius();
        level.getCurrentMatrix().getValues(currentMatrix);
        mPosX = level.getPosX();
        mPosY = level.getPosY();
        currentDegreeRotation = level.getCurrentDegreeRotation();
        lastDegreeRotation = level.getLastDegreeRotation();
    }

    public boolean isText() {
        return text;
    }

    public TextAttribute getmTextAttribute() {
        return mTextAttribute;
    }

    public SerialBitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public SerialBitmap getMergedBitmap() {
        return mergedBitmap;
    }

    public SerialBitmap getMaskBitmap() {
        return maskBitmap;
    }

    public boolean isLocked() {
        return locked;
    }

    public ColorParameter getColorParameter() {
        return colorParameter;
    }

    public float getCurrentPenRadius() {
        return currentPenRadius;
    }

    /**
     * A new Matrix on each call, built from the saved values.
     */
    public Matrix getCurrentMatrix() {
        Matrix matrix = new Matrix();
        matrix.setValues(currentMatrix);
        return matrix;
    }

    public float getmPosX() {
        return mPosX;
    }

    public float getmPosY() {
        return mPosY;
    }

    public float getCurrentDegreeRotation() {
        return currentDegreeRotation;
    }

    public float getLastDegreeRotation() {
        return lastDegreeRotation;
    }

    /**
     * A bitmap kept as lossless PNG bytes and decoded again on each getBitmap call.
     */
    public static class SerialBitmap implements Serializable {
        private static final long serialVersionUID = 1L;
        private final byte[] png;

        public SerialBitmap(Bitmap bitmap) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            png = out.toByteArray();
        }

        public Bitmap getBitmap() {
            return BitmapFactory.decodeByteArray(png, 0, png.length);
        }
    }
}
