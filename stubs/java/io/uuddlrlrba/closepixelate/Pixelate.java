package io.uuddlrlrba.closepixelate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Stand-in for the pixelate library (not served): draws the layers, in order, into a new
 * transparent bitmap of the input's size. Each cell's shape takes the input colour at the cell
 * centre; where no shape falls the result stays transparent. The input is left unchanged.
 */
public class Pixelate {
    public static Bitmap fromBitmap(Bitmap in, PixelateLayer... layers) {
        int width = in.getWidth();
        int height = in.getHeight();
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Path diamond = new Path();
        for (PixelateLayer layer : layers) {
            float res = Math.max(1, layer.resolution);
            float half = layer.size / 2;
            // The first row and column start one cell before the shifted origin, so the edges are
            // covered whatever the offset.
            float start = layer.offset % res - res;
            for (float top = start; top < height; top += res) {
                for (float left = start; left < width; left += res) {
                    float cx = left + res / 2;
                    float cy = top + res / 2;
                    int px = Math.min(width - 1, Math.max(0, (int) cx));
                    int py = Math.min(height - 1, Math.max(0, (int) cy));
                    paint.setColor(in.getPixel(px, py));
                    paint.setAlpha((int) (paint.getAlpha() * layer.alpha));
                    switch (layer.shape) {
                        case Circle:
                            canvas.drawCircle(cx, cy, half, paint);
                            break;
                        case Diamond:
                            diamond.reset();
                            diamond.moveTo(cx, cy - half);
                            diamond.lineTo(cx + half, cy);
                            diamond.lineTo(cx, cy + half);
                            diamond.lineTo(cx - half, cy);
                            diamond.close();
                            canvas.drawPath(diamond, paint);
                            break;
                        default:
                            canvas.drawRect(cx - half, cy - half, cx + half, cy + half, paint);
                            break;
                    }
                }
            }
        }
        return out;
    }
}
