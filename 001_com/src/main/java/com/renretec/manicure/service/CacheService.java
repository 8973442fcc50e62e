package com.renretec.manicure.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.renretec.manicure.net.ImageFileManager;
import com.renretec.manicure.storage.CommonDao;

/**
 * Cache upkeep at start: action 1 (first run of a version) drops the cached responses, action 2
 * (a normal start) removes expired image files. The work runs off the main thread.
 */
public class CacheService extends Service {

	public static void sendCacheAction(Context context, int action) {
		Intent intent = new Intent(context, CacheService.class);
		intent.putExtra("cache_action", action);
		context.startService(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final int action = intent == null ? 0 : intent.getIntExtra("cache_action", 0);
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (action == 1) {
					CommonDao.getInstance(getApplicationContext()).clearAll();
				} else if (action == 2) {
					ImageFileManager.getInstance(getApplicationContext()).clearExpired();
				}
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
