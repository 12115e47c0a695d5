/*
 * Applies either a Gaussian blur or one of nine multi-layer pixelation styles to a bitmap,
 * controlled by one integer strength value. getMax gives the top of the strength range for a
 * filter. applyFilter turns that strength into a blur radius or, through scaleValue, into the
 * resolution, size and offset of each pixelate layer. Strength 0 returns the input bitmap itself,
 * so callers cannot assume a new bitmap comes back. Blurring goes through the GaussianBlur library
 * and needs a Context, while pixelation goes through Pixelate and does not use the Context.
 */
package com.rallalor.photo.bokeh.misc;

import android.content.Context;
import android.graphics.Bitmap;

import com.vansuita.gaussianblur.GaussianBlur;

import io.uuddlrlrba.closepixelate.Pixelate;
import io.uuddlrlrba.closepixelate.PixelateLayer;

public class FilterBitmap {
    /**
     * Selects the effect in applyFilter: filter_gaussian blurs, and each filter_pixel_N passes its
     * own list of shaped pixelate layers.
     */
    public enum enum_filter {
        filter_gaussian,
        filter_pixel_1,
        filter_pixel_2,
        filter_pixel_3,
        filter_pixel_4,
        filter_pixel_5,
        filter_pixel_6,
        filter_pixel_7,
        filter_pixel_8,
        filter_pixel_9
    }

    /**
     * Upper bound for the strength passed to applyFilter. It is 20 for the blur, where the
     * strength is the radius, and 50 for every pixel style, where it feeds scaleValue.
     */
    public static int getMax(enum_filter filter) {
        switch (filter) {
            case filter_gaussian:
                return 20;
            case filter_pixel_1:
                return 50;
            case filter_pixel_2:
                return 50;
            case filter_pixel_3:
                return 50;
            case filter_pixel_4:
                return 50;
            case filter_pixel_5:
                return 50;
            case filter_pixel_6:
                return 50;
            case filter_pixel_7:
                return 50;
            case filter_pixel_8:
                return 50;
            case filter_pixel_9:
                return 50;
            default:
                return 50;
        }
    }

    /**
     * Each layer parameter is scaleValue(value + 25, base), so strengths 1 to 50 map each base
     * number onto about 0.52x to 1.5x of itself; at 25 every base is used unchanged.
     */
    public static Bitmap applyFilter(final Bitmap bitmap, enum_filter filter, int value, Context context) {
        // Returns the same object, not a copy, when the strength is 0, so the caller may end up
        // holding the source bitmap.
        if (value == 0) return bitmap;
        switch (filter) {
            case filter_gaussian:
                // size(0) is passed to the library unchanged, and the strength becomes the radius,
                // up to 20 by getMax.
                return GaussianBlur.with(context).size(0).radius(value).render(bitmap);
            case filter_pixel_1:
                // Worked example at strength 50: the square layer's resolution 48 becomes 72, the
                // diamond layers' resolution 12 becomes 18, size 8 becomes 12 and offset 6 becomes
                // 9.
                return Pixelate.fromBitmap(bitmap,
                        new PixelateLayer.Builder(PixelateLayer.Shape.Square)
                                .setResolution(scaleValue((value + 25), 48))
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
                                .setResolution(scaleValue(value + 25, 12))
                                .setSize(scaleValue(value + 25, 8))
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
                                .setResolution(scaleValue(value + 25, 12))
                                .setSize(scaleValue(value + 25, 8))
                                .setOffset(scaleValue(value + 25, 6))
                                .build()
                );
            case filter_pixel_2:
                // A square layer plus four circle layers sharing one resolution. At strength 1 the
                // shared resolution 32 becomes 16 (16.64 truncated), and sizes 26, 18 and 12
                // become 13, 9 and 6.
                return Pixelate.fromBitmap(bitmap,
                        new PixelateLayer.Builder(PixelateLayer.Shape.Square)
                                .setResolution(scaleValue(value + 25, 32))
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                                .setResolution(scaleValue(value + 25, 32))
                                .setOffset(scaleValue(value + 25, 15))
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                                .setResolution(scaleValue(value + 25, 32))
                                .setSize(scaleValue(value + 25, 26))
                                .setOffset(scaleValue(value + 25, 13))
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                                .setResolution(scaleValue(value + 25, 32))
                                .setSize(scaleValue(value + 25, 18))
                                .setOffset(scaleValue(value + 25, 10))
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                                .setResolution(scaleValue(value + 25, 32))
                                .setSize(scaleValue(value + 25, 12))
                                .setOffset(scaleValue(value + 25, 8))
                                .build()
                );
            case filter_pixel_3:
                // The two diamond layers differ only in offset (12 and 36) and both use alpha 0.5;
                // a finer circle layer at resolution 16 comes last.
                return Pixelate.fromBitmap(bitmap,
                        new PixelateLayer.Builder(PixelateLayer.Shape.Square)
                                .setResolution(scaleValue(value + 25, 48))
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
                                .setResolution(scaleValue(value + 25, 48))
                                .setOffset(scaleValue(value + 25, 12))
                                .setAlpha(0.5f)
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
                                .setResolution(scaleValue(value + 25, 48))
                                .setOffset(scaleValue(value + 25, 36))
                                .setAlpha(0.5f)
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                                .setResolution(scaleValue(value + 25, 16))
                                .setSize(scaleValue(value + 25, 8))
                                .setOffset(scaleValue(value + 25, 4))
                                .build()
                );
            case filter_pixel_4:
                // Four circle layers at one resolution; the offsets 8, 16 and 24 scale with
                // strength, while the last layer keeps offset 0 at every strength.
                return Pixelate.fromBitmap(bitmap,
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                                .setResolution(scaleValue(value + 25, 32))
                                .setSize(scaleValue(value + 25, 6))
                                .setOffset(scaleValue(value + 25, 8))
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                                .setResolution(scaleValue(value + 25, 32))
                                .setSize(scaleValue(value + 25, 9))
                                .setOffset(scaleValue(value + 25, 16))
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                                .setResolution(scaleValue(value + 25, 32))
                                .setSize(scaleValue(value + 25, 12))
                                .setOffset(scaleValue(value + 25, 24))
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                                .setResolution(scaleValue(value + 25, 32))
                                .setSize(scaleValue(value + 25, 9))
                                .setOffset(0)
                                .build()
                );
            case filter_pixel_5:
                // At strength 25 the bases are used as they are: diamonds at resolution 24 with
                // size 25 or offset 12, and a square layer at alpha 0.6.
                return Pixelate.fromBitmap(bitmap,
                        new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
                                .setResolution(scaleValue(value + 25, 24))
                                .setSize(scaleValue(value + 25, 25))
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
                                .setResolution(scaleValue(value + 25, 24))
                                .setOffset(scaleValue(value + 25, 12))
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Square)
                                .setResolution(scaleValue(value + 25, 24))
                                .setAlpha(0.6f)
                                .build()
                );
            case filter_pixel_6:
                // Only two of the four layers get a scaled offset or size; the alpha 0.5 circle
                // layers stay at offset 0.
                return Pixelate.fromBitmap(bitmap,
                        new PixelateLayer.Builder(PixelateLayer.Shape.Square)
                                .setResolution(scaleValue(value + 25, 32))
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                                .setResolution(scaleValue(value + 25, 32))
                                .setOffset(scaleValue(value + 25, 16))
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                                .setResolution(scaleValue(value + 25, 32))
                                .setOffset(0)
                                .setAlpha(0.5f)
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                                .setResolution(scaleValue(value + 25, 16))
                                .setSize(scaleValue(value + 25, 9))
                                .setOffset(0)
                                .setAlpha(0.5f)
                                .build()
                );
            case filter_pixel_7:
                // Two circle layers at resolution 24. The second has size 9 and offset 12 at
                // strength 25, and at strength 10 it has size 6 and offset 8 after truncation.
                return Pixelate.fromBitmap(bitmap,
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                                .setResolution(scaleValue(value + 25, 24))
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                                .setResolution(scaleValue(value + 25, 24))
                                .setSize(scaleValue(value + 25, 9))
                                .setOffset(scaleValue(value + 25, 12))
                                .build()
                );
            case filter_pixel_8:
                // The square layer's offset is half its resolution (24 of 48) at every strength,
                // give or take one from truncation. The two alpha 0.6 diamond layers differ only
                // in offset, 0 versus 8.
                return Pixelate.fromBitmap(bitmap,
                        new PixelateLayer.Builder(PixelateLayer.Shape.Square)
                                .setResolution(scaleValue(value + 25, 48))
                                .setOffset(scaleValue(value + 25, 24))
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                                .setResolution(scaleValue(value + 25, 48))
                                .setOffset(0)
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
                                .setResolution(scaleValue(value + 25, 16))
                                .setSize(scaleValue(value + 25, 15))
                                .setOffset(0)
                                .setAlpha(0.6f)
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
                                .setResolution(scaleValue(value + 25, 16))
                                .setSize(scaleValue(value + 25, 15))
                                .setOffset(scaleValue(value + 25, 8))
                                .setAlpha(0.6f)
                                .build()
                );
            case filter_pixel_9:
                // Builds the same three layers with the same bases as filter_pixel_1, so both
                // constants give the same output for equal strength.
                return Pixelate.fromBitmap(bitmap,
                        new PixelateLayer.Builder(PixelateLayer.Shape.Square)
                                .setResolution(scaleValue(value + 25, 48))
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
                                .setResolution(scaleValue(value + 25, 12))
                                .setSize(scaleValue(value + 25, 8))
                                .build(),
                        new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
                                .setResolution(scaleValue(value + 25, 12))
                                .setSize(scaleValue(value + 25, 8))
                                .setOffset(scaleValue(value + 25, 6))
                                .build()
                );

            default:
                return GaussianBlur.with(context).size(0).radius(value).render(bitmap);
        }
    }


    /**
     * Scales the base by value/50 in float and truncates toward zero: base 15 with value 35 gives
     * 10.5, returned as 10. Any result below 1 becomes 0.
     */
    private static int scaleValue(int value, int originValue) {
        return (int) (originValue / 50f * value);
    }
}
