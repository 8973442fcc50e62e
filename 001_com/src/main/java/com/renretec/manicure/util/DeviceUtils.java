/*
 * Reads device and app facts: SDK level, free memory, app version, a device identifier, model, OS
 * release, a channel name from manifest meta-data and a shortened version. getUserAgent combines
 * getAppVersionName, getDeviceModel and getOsVersion into one string. getAvailableMemoryMb also
 * records a memory level in static state that getMemoryLevel returns later.
 */
package com.renretec.manicure.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renretec.manicure.LehoApplication;

import java.util.UUID;

public final class DeviceUtils {

	public static int getSdkVersion() {
		int sdkVersion = 0;
		try {
			// Falls back to 0 if reading the SDK level throws.
			sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK_INT);
		} catch (Exception e) {
			// nothing to do
		}
		return sdkVersion;
	}
	
    /** 内存级别 */
    private static int memoryLevel;
	
	public static long getAvailableMemoryMb(Activity ctx) {
		ActivityManager am = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		/** 可用内存大小(单位：M) */
		long availableMemory = mi.availMem / 1024 / 1024;
	        
	    // Buckets free memory as 1 for 500 MB or more, 2 for 100 to 499 MB and 3 below 100 MB.
	    // Example: 314572800 bytes / 1024 / 1024 = 300 MB, level 2.
	    if(availableMemory >= 500) {
	        memoryLevel = 1;
	    }else if(availableMemory < 500 && availableMemory >= 100) {
	        memoryLevel = 2;
	    }else {
	        memoryLevel = 3;
	    }
	    
	    return availableMemory;
	}


	public static String getAppVersionName(Context context) {
		String versionName;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package is rethrown unchecked, so callers such as getUserAgent fail
			// instead of getting null.
			throw new RuntimeException(e);
		}
		return versionName;
	}

	public static String getDeviceUuid(ContextWrapper ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice, tmSerial, androidId;
		// Concatenating with "" turns a null value into the text "null", so each part always has a
		// hash code.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = "" + android.provider.Settings.Secure.getString(ctx.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		long m = androidId.hashCode();
		long l1 = tmDevice.hashCode();
		long l2 = tmSerial.hashCode() ;
		// The UUID's high 64 bits come from the Android ID hash; the low bits combine the device
		// ID hash shifted up 32 bits with the SIM serial hash, so the same three values always
		// give the same string.
		UUID deviceUuid = new UUID(m, (l1 << 32) | l2);
		return deviceUuid.toString();
	}

	public static String getDeviceModel() {
		return TextHelper.nullToEmpty(Build.MODEL);
	}

	public static String getUserAgent(Context ctx) {
		StringBuffer sb = new StringBuffer();
		// The result is a fixed app token, the version and a semicolon, then Dalvik/1.6.0 with the
		// model and Android release in parentheses.
		sb.append("shownail ").append(getAppVersionName(ctx)).append(";")
		        .append(" Dalvik/1.6.0").append("(").append(getDeviceModel())
				.append(" Android ").append(getOsVersion()).append(")");
		return sb.toString();
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}
	
	public static String getUmengChannel(Context context) {
        ApplicationInfo info = null;
        try {
            info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String channelId = null;
        // The result is null when the package lookup fails; otherwise it is the channel string
        // entry from the application's meta-data.
        if (info != null) {
            channelId = info.metaData.getString("UMENG_CHANNEL");
        }

        return channelId;
    }

    /**
     * Returns 0 until getAvailableMemoryMb has run at least once, since memoryLevel is only set
     * there.
     */
    public static int getMemoryLevel() {
        return memoryLevel;
    }
    
    // 只取前两部分版本号，如1.1.6396.39963 -> 1.1
    public static String getShortAppVersion() {
    	// A version with two parts or fewer is returned unchanged, e.g. "2.0" stays "2.0"; a null
    	// or empty version gives an empty string.
    	String version = LehoApplication.getInstance().getVersionName();
        String res = "";
        if (!TextUtils.isEmpty(version)) {
            String[] v = version.split("\\.");
            if (v.length > 2) {
                res = v[0] + "." + v[1];
            } else {
                res = version;
            }
        }
        return res;
    }
}
