// Stand-in for TalkingData's TCAgent: writes what it would report to the log when LOG_ON.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TCAgent {

    public static boolean LOG_ON;

    private static void log(String message) {
        if (LOG_ON) {
            Log.d("TCAgent", message);
        }
    }

    public static void init(Context context) {
        log("init " + context.getPackageName());
    }

    public static void onResume(Activity activity) {
        log("resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        log("pause " + activity.getClass().getSimpleName());
    }
}
