// Stand-in for Umeng analytics under its shortened name com.umeng.b.g (MobclickAgent): writes to the log.
package com.umeng.b;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class g {

    private static final String TAG = "MobclickAgent";

    /** onResume */
    public static void a(Context context) {
        MobclickAgent.onResume(context);
    }

    /** onPause */
    public static void b(Context context) {
        MobclickAgent.onPause(context);
    }

    /** onPageStart */
    public static void a(String page) {
        Log.d(TAG, "page start " + page);
    }

    /** onPageEnd */
    public static void b(String page) {
        Log.d(TAG, "page end " + page);
    }

    /** openActivityDurationTrack */
    public static void a(boolean enabled) {
        MobclickAgent.openActivityDurationTrack(enabled);
    }

    /** updateOnlineConfig */
    public static void c(Context context) {
        MobclickAgent.updateOnlineConfig(context);
    }

    /** onKillProcess */
    public static void d(Context context) {
        Log.d(TAG, "kill process");
    }

    /** onEvent */
    public static void a(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    /** onEvent with attributes */
    public static void a(Context context, String eventId, HashMap<String, String> attributes) {
        Log.d(TAG, "event " + eventId + " " + attributes);
    }
}
