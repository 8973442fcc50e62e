// Stand-in for Umeng push's PushAgent: keeps the on/off choice; enabling registers this install under a device token
// of its own (kept in the "umeng_push" preferences); no message ever arrives.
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

    /** Registers once with a new device token; the callback gets the token on another thread, as from the service. */
    public void enable(final IUmengRegisterCallback callback) {
        preferences.edit().putBoolean("enabled", true).commit();
        if (preferences.getString("device_token", "").isEmpty()) {
            preferences.edit().putString("device_token", java.util.UUID.randomUUID().toString().replace("-", "")).commit();
        }
        final String token = preferences.getString("device_token", "");
        if (callback != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    callback.onRegistered(token);
                }
            }).start();
        }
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
        return !preferences.getString("device_token", "").isEmpty();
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
