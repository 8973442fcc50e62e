/*
 * Shares one Activity through a static field; getActivity returns whatever setActivity last
 * stored, or null before any set.
 */
package com.renretec.manicure.util;

import android.app.Activity;

public class ActivityHolder {

    public static Activity currentActivity;

    public static Activity getActivity() {
        return currentActivity;
    }

    public static void setActivity(Activity currentActivity) {
        ActivityHolder.currentActivity = currentActivity;
    }
}
