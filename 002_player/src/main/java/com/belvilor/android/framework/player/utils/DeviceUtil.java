/*
 * Device helpers: a persistent device identifier, conversions between dp, sp and pixels, and
 * screen size lookups. The identifier is computed once and kept in preferences. Screen width and
 * height are cached in static fields on first read, while the Rt variants query the display on
 * each call.
 */
package com.belvilor.android.framework.player.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.belvilor.android.framework.player.Application;

import java.util.Random;

/**
 * 设备属性辅助类
 * 
 */
public class DeviceUtil {
	public static int WIDTH;
	public static int HEIGHT;

	/**
	 * 获取手机唯一标识Mac地址
	 * @return
	 */
	public static String getMacAddress(){
		// A stored id is returned first, so the value stays the same across launches.
		String macAddress = PrefsUtil.getStringPrefs("waqu_def_mac", "");
		if (!StringUtil.isNull(macAddress)) {
			return macAddress;
		}

		try {
			WifiManager wifiManager = (WifiManager) Application.getInstance().getSystemService(Context.WIFI_SERVICE);  
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();  
			macAddress = wifiInfo.getMacAddress();
			if(!StringUtil.isNull(macAddress)) {
				// Colons are stripped here and the case is lowered below, so a normal address is
				// stored as twelve lowercase hex digits.
				macAddress = macAddress.replaceAll(":", "");
			} else {
				// Without an address, a random int follows the wq prefix; it may be negative,
				// which adds a minus sign.
				macAddress = new StringBuilder("wq").append(new Random().nextInt()).toString();
			}
		} catch (Exception e) {
			LogUtil.e(e);
			macAddress = new StringBuilder("wq").append(new Random().nextInt()).toString();
		}

		if (!StringUtil.isNull(macAddress)) {
			macAddress = macAddress.toLowerCase();
			PrefsUtil.saveStringPrefs("waqu_def_mac", macAddress);
		}
		return macAddress;
	}

	public static int dip2px(Context ctx, float dip){
		// The cast truncates: 10 dip at density 1.5 gives 15, but 11 dip gives 16.5 and then 16.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, ctx.getResources().getDisplayMetrics());
	}
	
	public static int sp2px(Context ctx, float sp){
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, ctx.getResources().getDisplayMetrics());
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds instead: 45 px at density 2.0 is 22.5, which rounds to 23.
		return Math.round(pxValue / scale);
	}

	public static int getScreenHeight(Context context) {
		// Once set, the cached value is returned even after a rotation or a display change.
		if(HEIGHT > 0)
			return HEIGHT;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		HEIGHT = dm.heightPixels;
		return HEIGHT;
	}

	public static int getScreenWidth(Context context) {
		if(WIDTH > 0)
			return WIDTH;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		WIDTH = dm.widthPixels;
		return WIDTH;
	}
	
	@SuppressWarnings("deprecation")
	public static int getRtScreenHeight(Context context){
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		return display.getHeight();
	}
	
	@SuppressWarnings("deprecation")
	public static int getRtScreenWidth(Context context){
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		return display.getWidth();
	}
}
