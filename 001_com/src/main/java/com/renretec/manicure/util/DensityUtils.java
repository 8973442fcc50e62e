/*
 * Converts between dp and px with the display density; e.g. at density 3, 100 px gives (int)(33.33
 * + 0.5) = 33 dp.
 */
package com.renretec.manicure.util;

import android.content.Context;

public class DensityUtils {

	public static int dpToPx(Context context, float dp) {
		return AppUtils.dpToPx(context, dp);
	}

	public static int pxToDip(Context context, float px) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (px / density + 0.5f);
	}
}
