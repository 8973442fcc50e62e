// Stand-in for Umeng push's UmengRegistrar: the device token PushAgent.enable gave this install, "" before.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    public static boolean isRegistered(Context context) {
        return !getRegistrationId(context).isEmpty();
    }

    public static String getRegistrationId(Context context) {
        return context.getApplicationContext().getSharedPreferences("umeng_push", Context.MODE_PRIVATE).getString("device_token", "");
    }
}
