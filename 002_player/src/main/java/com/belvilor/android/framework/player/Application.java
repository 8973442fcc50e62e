/*
 * Keeps the running Application in a static field set in onCreate, so getInstance() returns null
 * before that, and reads debuggability from the manifest flag.
 */
package com.belvilor.android.framework.player;

import android.content.pm.ApplicationInfo;

/**
 * 播放库的应用类：宿主应用在清单中声明它（或继承它），库内各处经 getInstance() 取应用上下文
 */
public class Application extends android.app.Application {

	private static Application sInstance;

	public static Application getInstance() {
		return sInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
	}

	/**
	 * 可调试的构建才输出日志
	 */
	public boolean isDebug() {
		return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
