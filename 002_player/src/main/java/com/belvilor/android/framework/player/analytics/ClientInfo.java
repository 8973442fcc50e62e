/*
 * Builds the comma-separated key:value device description sent with every analytics batch, from
 * the telephony service, build data, screen size and the stored pid.
 */
package com.belvilor.android.framework.player.analytics;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.belvilor.android.framework.player.utils.DeviceUtil;

public class ClientInfo {

	protected String pid;
	protected Context context;

	public ClientInfo(Context context, String pid) {
		this.pid = pid;
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public String getPid() {
		return pid;
	}

	protected StringBuilder getClientInfoBuilder() {
		StringBuilder sb = new StringBuilder();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The time is taken on each call, so every getClientInfo result carries a fresh ts.
		sb.append("ts:").append(System.currentTimeMillis());
		sb.append(",mac:").append(DeviceUtil.getMacAddress());
		sb.append(",sid:").append(DeviceUtil.getMacAddress());
		// Values are stripped of '|', ',' and ':' so they cannot break the key:value,
		// comma-separated format.
		sb.append(",pt:").append(Build.MODEL.replaceAll(Event.REGULAR, ""));
		sb.append(",ps:").append(Build.VERSION.SDK_INT);
		sb.append(",op:").append(tm.getNetworkOperator().replaceAll(Event.REGULAR, ""));
		try {
			// If the screen size lookup throws, dm is left out and the rest still builds.
			sb.append(",dm:").append(DeviceUtil.getScreenWidth(context)).append("x").append(DeviceUtil.getScreenHeight(context));
		} catch (Exception e) {}
		sb.append(",did:").append(TextUtils.isEmpty(tm.getDeviceId()) ? "" : tm.getDeviceId().replaceAll(Event.REGULAR, ""));
		sb.append(",app:").append(pid);
		sb.append(",appv:").append("1.1.0");
		sb.append(",pid:").append(pid);
		return sb;
	}

	public String getClientInfo() {
		return getClientInfoBuilder().toString();
	}
}
