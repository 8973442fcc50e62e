/*
 * isNull treats null, empty and whitespace-only strings alike as blank.
 */
package com.belvilor.android.framework.player.utils;

/**
 * 字符串辅助类
 */
public class StringUtil {

	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}
}
