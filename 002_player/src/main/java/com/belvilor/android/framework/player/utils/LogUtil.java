/*
 * Logging for debug builds only, under one tag. Every public method returns early unless the
 * application reports debug mode, then goes through log, which appends any stack trace to the
 * message.
 */
package com.belvilor.android.framework.player.utils;

import android.util.Log;

import com.belvilor.android.framework.player.Application;

/**
 * 日志输出辅助类
 * 
 */
public class LogUtil {

	private static String LOG_TAG = "waqu_player";

	private static void log(int level, String msg,Throwable tr) {
		if(!Application.getInstance().isDebug()) {
			return;
		}

		try {
			StringBuilder sb = new StringBuilder();
			// A null message is appended as the text null, and failures here are reported with
			// Log.e instead of being thrown.
			sb.append(msg).append(tr == null?"":Log.getStackTraceString(tr));
			Log.println(level, LOG_TAG, sb.toString());
		} catch (Exception e) {
			Log.e(LOG_TAG, "Failed to log: " + e.getMessage());
		}
	}

	public static void d(Throwable tr, String msg) {
		if(!Application.getInstance().isDebug()) {
			return;
		}

		try {
			log(Log.DEBUG,msg, tr);
		} catch (Exception e) {
			Log.e(LOG_TAG, "Failed to d: " + e.getMessage());
		}
	}

	public static void d(String msg) {
		d(null, msg);
	}

	public static void e(Throwable tr, String msg) {
		if(!Application.getInstance().isDebug()) {
			return;
		}

		try {
			log(Log.ERROR,msg, tr);
		} catch (Exception e) {
			Log.e(LOG_TAG, "Failed to e: " + e.getMessage());
		}
	}

	public static void e(Throwable tr) {
		// The message is the throwable's own message, so tr must not be null.
		e(tr, tr.getMessage());
	}
	
	public static void i(String msg) {
		if(!Application.getInstance().isDebug()) {
			return;
		}
		try {
			log(Log.INFO, msg, null);
		} catch (Exception e) {
			e(e);
		}
	}
}
