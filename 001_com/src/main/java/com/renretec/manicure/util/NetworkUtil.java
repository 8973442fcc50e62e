/*
 * Reads the active connection from ConnectivityManager to tell whether any network is usable and
 * whether it is Wi-Fi. getNetworkClass turns the current connection into a small class code,
 * checking Wi-Fi first and the telephony network type otherwise.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworkUtil {
    public static int networkType;

    /**
     * A null context, a missing service or no active network each give false; otherwise the result
     * is the active network's isAvailable flag, not whether it is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else if (cm.getActiveNetworkInfo() == null) {
            return false;
        } else {
            return cm.getActiveNetworkInfo().isAvailable();
        }
    }

    /**
     * True only for an active network that is connected and of Wi-Fi type.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            Logger.info("NetworkUtil", "couldn't get connectivity manager");
            return false;
        }
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (activeNetwork != null) {
            if (activeNetwork.isConnected()) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /*
     * 获取当前网络类型
     */
    public static int getNetworkClass(Context context) {
        // Returns 1 for connected Wi-Fi, 2 for the 2G types GPRS, EDGE, CDMA, 1xRTT and iDEN, 3
        // for the 3G types UMTS, EVDO 0/A/B, HSDPA, HSUPA and HSPA, and 0 otherwise. Types not
        // listed, LTE among them, and a missing TelephonyManager give 0. A phone on HSPA with
        // Wi-Fi off gives 3; the same phone on Wi-Fi gives 1 whatever its cellular type.
        int networkClass;
        if (isWifiConnected(context)) {
            networkClass = 1;
        } else {
            // The cellular type is read only when Wi-Fi is not connected.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                switch (tm.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        networkClass = 2;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        networkClass = 2;
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        networkClass = 2;
                        break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        networkClass = 2;
                        break;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        networkClass = 2;
                        break;

                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        networkClass = 3;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        networkClass = 3;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        networkClass = 3;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        networkClass = 3;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        networkClass = 3;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        networkClass = 3;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        networkClass = 3;
                        break;
                    default:
                        networkClass = 0;
                        break;
                }
            } else {
                networkClass = 0;
            }
        }
        return networkClass;
    }
}
