package com.renretec.manicure.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public class ScreenUtils {

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int getScreenWidth(Context context) {
		return getDisplayMetrics(context).widthPixels;
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * The screen y where the activity's content starts, just below the status and title bars.
	 */
	public static int getTopBarBottom(Activity activity) {
		int[] location = new int[2];
		activity.findViewById(android.R.id.content).getLocationOnScreen(location);
		return location[1];
	}

	/**
	 * Measures a view that has not been laid out yet, so getMeasuredWidth/Height give its
	 * wrap_content size.
	 */
	public static void measureView(View view) {
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
	}
}
