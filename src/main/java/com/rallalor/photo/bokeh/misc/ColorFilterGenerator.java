/*
 * Builds a ColorMatrixColorFilter from brightness, contrast, saturation and a color whose red,
 * green and blue channels tint each output channel. It starts from a saturation matrix and then
 * scales and offsets its red, green and blue rows. The alpha row is left as setSaturation made it.
 */
package com.rallalor.photo.bokeh.misc;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class ColorFilterGenerator {

	public static ColorFilter adjustColor(int brightness, int contrast, int saturation, int hue) {
		// Doubled and added to the offset column (indices 4, 9, 14), so brightness 10 adds 20 to
		// each color channel.
		brightness = (int) (brightness * 2f);
		float brightScale = 1f;
		float contrScale = 1f;
		float saturationScale = 1f;
		// Each channel is divided by 256, so a channel of 255 gives about 0.996 and a channel of 0
		// removes that row's diagonal term.
		float colorRedScale = Color.red(hue) / 256f;
		float colorGreenScale = Color.green(hue) / 256f;
		float colorBlueScale = Color.blue(hue) / 256f;

		// Negative values shrink more gently than positive ones grow: contrast -50 gives about
		// 0.61, contrast 10 gives about 1.71, and 0 keeps 1. Saturation below uses the same two
		// factors.
		if (contrast < 0) {
			contrScale = 1 + 0.00787401574803149606299212598425f * contrast;
		} else if (contrast > 0) {
			contrScale = 1 + 0.07086614173228346456692913385827f * contrast;
		}

		if (saturation < 0) {
			saturationScale = 1 + 0.00787401574803149606299212598425f * saturation;
		} else if (saturation > 0) {
			saturationScale = 1 + 0.07086614173228346456692913385827f * saturation;
		}

		ColorMatrix cm = new ColorMatrix();

		cm.setSaturation(saturationScale);

		float[] mat = cm.getArray();

		// The matrix is row-major 4x5: indices 0-4 feed red, 5-9 green, 10-14 blue, and 15-19
		// alpha, which is not touched here.
		mat[0] = mat[0] * contrScale * colorRedScale;
		mat[1] = mat[1] * contrScale;
		mat[2] = mat[2] * contrScale;
		mat[3] = mat[3] * contrScale;
		mat[4] = mat[4] * contrScale + brightness;
		mat[5] = mat[5] * contrScale;
		mat[6] = mat[6] * contrScale * colorGreenScale;
		mat[7] = mat[7] * contrScale;
		mat[8] = mat[8] * contrScale;
		mat[9] = mat[9] * contrScale + brightness;
		mat[10] = mat[10] * contrScale;
		mat[11] = mat[11] * contrScale;
		mat[12] = mat[12] * contrScale * colorBlueScale;
		mat[13] = mat[13] * contrScale;
		mat[14] = mat[14] * contrScale + brightness;

		cm.set(mat);

		return new ColorMatrixColorFilter(cm);
	}
}
