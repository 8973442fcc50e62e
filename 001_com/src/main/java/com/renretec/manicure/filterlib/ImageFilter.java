package com.renretec.manicure.filterlib;

/**
 * A filter PhotoEditor applies in EffectTask: created per run, sized with init, then changes the
 * ARGB pixels in place.
 */
public abstract class ImageFilter {
	protected int width;
	protected int height;

	public void init(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public abstract void apply(int[] pixels, int width, int height);
}
