/*
 * Extends the platform MediaController with a public screen button whose LevelListDrawable shows a
 * 20 dp white square at level 0 and a yellow one at level 1; callers switch the level. The button
 * is pinned to the bottom right each time an anchor is set.
 */
package com.belvilor.android.framework.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.belvilor.android.framework.player.utils.DeviceUtil;

/**
 * 播放控制器：系统控制器加一个全屏按钮，按钮图片层级 0 为竖屏、1 为横屏
 */
public class MediaController extends android.widget.MediaController {

	public ImageButton mScreenButton;

	public MediaController(Context context) {
		super(context);
		mScreenButton = new ImageButton(context);
		LevelListDrawable image = new LevelListDrawable();
		image.addLevel(0, 0, shape(context, Color.WHITE));
		image.addLevel(1, 1, shape(context, Color.YELLOW));
		mScreenButton.setImageDrawable(image);
	}

	private static GradientDrawable shape(Context context, int color) {
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(color);
		shape.setSize(DeviceUtil.dip2px(context, 20), DeviceUtil.dip2px(context, 20));
		return shape;
	}

	@Override
	public void setAnchorView(View view) {
		// super.setAnchorView removes all child views and adds the standard controls, so the
		// button must be added after it or it would be dropped.
		super.setAnchorView(view);
		addView(mScreenButton, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM));
	}
}
