/*
 * Small helpers: isEmpty treats null the same as an empty collection, and showToast builds and
 * shows a Toast in one call.
 */
package com.belvilor.android.framework.player.utils;

import android.content.Context;
import android.widget.Toast;

import java.util.Collection;

/**
 * 通用辅助类
 */
public class CommonUtil {

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
