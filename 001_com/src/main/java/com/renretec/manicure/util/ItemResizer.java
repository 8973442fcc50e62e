package com.renretec.manicure.util;

import android.view.View;
import android.view.ViewGroup;

/** Sizes a waterfall item to one of the two columns of the screen, less the given spacing. */
public class ItemResizer {
	private static ItemResizer instance;

	public static ItemResizer getInstance() {
		if (instance == null) {
			instance = new ItemResizer();
		}
		return instance;
	}

	public void resize(View item, int spacing) {
		ViewGroup.LayoutParams params = item.getLayoutParams();
		params.width = (ScreenUtils.getScreenWidth(item.getContext()) - spacing) / 2;
		item.setLayoutParams(params);
	}
}
