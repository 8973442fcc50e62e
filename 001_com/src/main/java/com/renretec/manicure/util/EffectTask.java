/*
 * Applies one of the built-in ImageFilter classes to a bitmap on the editor's executor thread and
 * posts the result back through the handler. The filter class is looked up by the same index that
 * PhotoEditor.applyEffect received, so index 9 gives EffectFilterOne.
 */
package com.renretec.manicure.util;

import android.graphics.Bitmap;

import com.renretec.manicure.filterlib.ImageFilter;

/**
 * 效果生成任务
 * 
 */
class EffectTask implements Runnable {

	final PhotoEditor editor;
	final Bitmap source;
	final int effectIndex;
	final ImageCallback callback;

	EffectTask(PhotoEditor editor, Bitmap source, int effectIndex,
			ImageCallback callback) {
		this.editor = editor;
		this.source = source;
		this.effectIndex = effectIndex;
		this.callback = callback;
	}

	@Override
	public void run() {
		int width = source.getWidth();
		int height = source.getHeight();
		int[] pixels = new int[width * height];
		Class<ImageFilter> filter = (Class<ImageFilter>) PhotoEditor
				.getInstance().getEffectClasses()[effectIndex]
				.<ImageFilter> asSubclass(ImageFilter.class);

		try {
			// Reflection needs an accessible no-argument constructor; if it fails, the exception
			// is printed and no callback follows.
			ImageFilter imageFilter = filter.newInstance();
			imageFilter.init(width, height);
			source.getPixels(pixels, 0, width, 0, 0, width, height);
			imageFilter.apply(pixels, width, height);
			Bitmap resultBitmap = Bitmap.createBitmap(pixels, width, height,
					Bitmap.Config.ARGB_8888);
			editor.handler
					.post(new EffectResultDelivery(this, resultBitmap));
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

}
