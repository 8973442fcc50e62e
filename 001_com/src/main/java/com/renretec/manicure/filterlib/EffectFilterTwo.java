/*
 * Tones each ARGB pixel of the first width times height entries toward sepia in place, keeping
 * alpha.
 */
package com.renretec.manicure.filterlib;

/**
 * Sepia (old photo) toning, alpha kept.
 */
public class EffectFilterTwo extends ImageFilter {

	@Override
	public void apply(int[] pixels, int width, int height) {
		for (int i = 0; i < width * height; i++) {
			int p = pixels[i];
			int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
			// Each row's weights sum above 1000. For white, red is 1351 * 255 / 1000 = 344, which
			// Math.min caps at 255.
			int nr = Math.min(255, (393 * r + 769 * g + 189 * b) / 1000);
			int ng = Math.min(255, (349 * r + 686 * g + 168 * b) / 1000);
			int nb = Math.min(255, (272 * r + 534 * g + 131 * b) / 1000);
			pixels[i] = (p & 0xff000000) | (nr << 16) | (ng << 8) | nb;
		}
	}
}
