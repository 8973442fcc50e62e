/*
 * Reports on the active network, using a ConnectivityManager that is fetched from the application
 * once and kept in a static field for later calls.
 */
package com.belvilor.android.framework.player.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belvilor.android.framework.player.Application;

/**
 * NetworkUtil
 * 
 */
public class NetworkUtil {

	private static ConnectivityManager sConnectivityManager = null;


	public static boolean isWifiAvailable() {
		boolean result = false; 
		if (sConnectivityManager == null) { 
			sConnectivityManager = (ConnectivityManager) Application.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE); 
		} 
		// Unlike getNetMode, this call has no try block, so an exception from the manager reaches
		// the caller.
		NetworkInfo mobNetInfo = sConnectivityManager.getActiveNetworkInfo(); 

		if (mobNetInfo != null && mobNetInfo.isAvailable() && (mobNetInfo.getType() == ConnectivityManager.TYPE_WIFI)) { 
			result = true; 
		}

		return result; 
	}
	
	public static String getNetMode() {
		// Stays none when no active network is available or its type is neither Wi-Fi nor mobile;
		// Wi-Fi gives the type name, mobile gives the extra info, which can be null.
		String netMode = "none";  
		try {
			if (sConnectivityManager == null) { 
				sConnectivityManager = (ConnectivityManager) Application.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE); 
			} 
			NetworkInfo mobNetInfo = sConnectivityManager.getActiveNetworkInfo(); 
			if(mobNetInfo != null && mobNetInfo.isAvailable()) { 
				int netType = mobNetInfo.getType(); 
				if(netType == ConnectivityManager.TYPE_WIFI) { 
					netMode = mobNetInfo.getTypeName(); 
				} else if(netType == ConnectivityManager.TYPE_MOBILE){
					netMode = mobNetInfo.getExtraInfo();
				}
			} 
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return netMode;
	}
}
