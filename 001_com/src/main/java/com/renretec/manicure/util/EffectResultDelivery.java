/*
 * Runnable posted to the editor's handler that hands a bitmap made by an EffectTask to that task's
 * callback.
 */
package com.renretec.manicure.util;

import android.graphics.Bitmap;

/**
 * 效果生成结果传递
 * 
 */
class EffectResultDelivery implements Runnable {

	final EffectTask task;
	final Bitmap result;

	EffectResultDelivery(EffectTask task, Bitmap result) {
		this.task = task;
		this.result = result;
	}

	@Override
	public void run() {
		task.callback.onBitmapReady(result);
	}

}
