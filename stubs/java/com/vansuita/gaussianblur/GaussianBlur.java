package com.vansuita.gaussianblur;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the Gaussian blur library (not served): a separable Gaussian blur of each ARGB
 * channel, with sigma radius / 2 and the kernel cut at the radius, at full size (the app passes
 * size 0). The result is a new ARGB_8888 bitmap of the input's size.
 */
public class GaussianBlur {
    private int radius = 1;

    /**
     * The context is ignored here, while the library keeps it to create the RenderScript that runs
     * its blur.
     */
    public static GaussianBlur with(Context context) {
        return new GaussianBlur();
    }

    public GaussianBlur size(float size) {
        return this;
    }

    public GaussianBlur radius(int radius) {
        this.radius = radius;
        return this;
    }

    public Bitmap render(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        float[] kernel = kernel(Math.max(1, radius));
        int[] tmp = new int[w * h];
        pass(pixels, tmp, w, h, kernel, 1, w);
        pass(tmp, pixels, h, w, kernel, w, 1);
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    private static float[] kernel(int radius) {
        // Sigma here is half the radius, floored at 0.5, so radius 4 gives sigma 2, whereas
        // RenderScript's intrinsic blur, which the library calls, uses 0.4 times the radius plus
        // 0.6, so the same radius blurs differently.
        float sigma = Math.max(0.5f, radius / 2f);
        float[] kernel = new float[2 * radius + 1];
        float sum = 0;
        for (int i = -radius; i <= radius; i++) {
            kernel[i + radius] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += kernel[i + radius];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        return kernel;
    }

    /**
     * Blurs along one axis: lines lines of length samples each, step apart inside a line and
     * lineStep apart between lines. Samples past an edge repeat the edge.
     */
    private static void pass(int[] src, int[] dst, int length, int lines, float[] kernel, int step, int lineStep) {
        int radius = kernel.length / 2;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                float a = 0, r = 0, g = 0, b = 0;
                for (int k = -radius; k <= radius; k++) {
                    int j = Math.min(length - 1, Math.max(0, i + k));
                    int c = src[base + j * step];
                    float weight = kernel[k + radius];
                    a += (c >>> 24) * weight;
                    r += ((c >> 16) & 0xff) * weight;
                    g += ((c >> 8) & 0xff) * weight;
                    b += (c & 0xff) * weight;
                }
                dst[base + i * step] = (Math.round(a) << 24) | (Math.round(r) << 16) | (Math.round(g) << 8) | Math.round(b);
            }
        }
    }
}
