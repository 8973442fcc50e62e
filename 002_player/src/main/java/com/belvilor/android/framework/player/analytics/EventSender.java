/*
 * Posts one client info string and a batch of events over HTTP and reports whether the post
 * completed without throwing.
 */
package com.belvilor.android.framework.player.analytics;

import android.text.TextUtils;

import com.belvilor.android.framework.player.net.HttpRequester;
import com.belvilor.android.framework.player.utils.DeviceUtil;
import com.belvilor.android.framework.player.utils.LogUtil;

import java.util.HashMap;

public class EventSender {

	private static final String ANALYTICS_URL = "https://stat.example/m/and/sdk/log";

	public boolean send(String clientInfo, String events) {
		// A false result makes Analytics keep the events for the next attempt.
		if (TextUtils.isEmpty(clientInfo) || TextUtils.isEmpty(events)) {
			return false;
		}

		HashMap<String, String> params = new HashMap<String, String>(3);
		params.put("info", clientInfo);
		params.put("events", events);
		// sid repeats the MAC address that ClientInfo also reports.
		params.put("sid", DeviceUtil.getMacAddress());

		try {
			HttpRequester.post(ANALYTICS_URL, params);
			return true;
		} catch (Exception e) {
			LogUtil.e(e);
			return false;
		}
	}
}
