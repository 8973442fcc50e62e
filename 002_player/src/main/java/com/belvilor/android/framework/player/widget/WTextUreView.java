/*
 * TextureView subclass whose three constructors only forward to TextureView; it adds no behavior
 * of its own.
 */
package com.belvilor.android.framework.player.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Marks the class for API level 14, where TextureView first exists.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class WTextUreView extends TextureView {
	public WTextUreView(Context context) {
		super(context);
	}

	public WTextUreView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WTextUreView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
