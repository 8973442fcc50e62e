/*
 * Runnable posted to the editor's handler that hands the bitmap made by an EffectRenderer to that
 * renderer's callback.
 */
package com.renretec.manicure.util;

import android.graphics.Bitmap;

/**
 * 效果生成结果传递
 * 
 */
class RenderResultDelivery implements Runnable {

	final EffectRenderer renderer;
	final Bitmap result;

	RenderResultDelivery(EffectRenderer renderer, Bitmap result) {
		this.renderer = renderer;
		this.result = result;
	}

	@Override
	public void run() {
		renderer.callback.onBitmapReady(result);
	}

}
