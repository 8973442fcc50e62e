// Stand-in for Umeng push's PushAgent: keeps the on/off choice; with no push service nothing registers or arrives.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

public class PushAgent {

    private static PushAgent instance;
    private final SharedPreferences preferences;

    private PushAgent(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** Registration needs the push service, so the callback is never called. */
    public void enable(IUmengRegisterCallback callback) {
        preferences.edit().putBoolean("enabled", true).commit();
    }

    public void disable(IUmengUnregisterCallback callback) {
        preferences.edit().putBoolean("enabled", false).commit();
        if (callback != null) {
            callback.onUnregistered("");
        }
    }

    public boolean isEnabled() {
        return preferences.getBoolean("enabled", false);
    }

    public boolean isRegistered() {
        return false;
    }

    public void setDebugMode(boolean debug) {
    }

    public void onAppStart() {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
    }
}
