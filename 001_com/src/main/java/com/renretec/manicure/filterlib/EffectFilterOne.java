package com.renretec.manicure.filterlib;

/**
 * Black and white: each pixel takes its luminance, alpha kept.
 */
public class EffectFilterOne extends ImageFilter {

	@Override
	public void apply(int[] pixels, int width, int height) {
		for (int i = 0; i < width * height; i++) {
			int p = pixels[i];
			int y = (299 * ((p >> 16) & 0xff) + 587 * ((p >> 8) & 0xff) + 114 * (p & 0xff)) / 1000;
			pixels[i] = (p & 0xff000000) | (y << 16) | (y << 8) | y;
		}
	}
}
