// Stand-in for Umeng analytics' MobclickAgent: writes what it would report to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * Unlike Umeng's agent, each method here only writes a debug log line: nothing is recorded, sent
 * or fetched.
 */
public class MobclickAgent {

    static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void openActivityDurationTrack(boolean enabled) {
        Log.d(TAG, "activity duration track " + enabled);
    }

    public static void updateOnlineConfig(Context context) {
        Log.d(TAG, "online config: none (no Umeng service)");
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }

    public static void onKillProcess(Context context) {
        Log.d(TAG, "kill process");
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, HashMap<String, String> attributes) {
        Log.d(TAG, "event " + eventId + " " + attributes);
    }
}
