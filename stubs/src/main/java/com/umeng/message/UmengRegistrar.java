// Stand-in for Umeng push's UmengRegistrar: with no push service the device is never registered.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    public static boolean isRegistered(Context context) {
        return false;
    }

    public static String getRegistrationId(Context context) {
        return "";
    }
}
