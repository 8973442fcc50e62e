/*
 * Stores and reads strings in one private SharedPreferences file, opened through the application
 * instance when the class is first used, so the application must exist before then.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.renretec.manicure.LehoApplication;

public class PreferenceUtils {
    /**
     * A single private preference file ("Preferences") shared by all keys.
     */
    private static final SharedPreferences preferences = LehoApplication
            .getInstance().getSharedPreferences("Preferences", Context.MODE_PRIVATE);

    public static void putString(String key, String val) {
        // A null key is ignored; commit writes synchronously before returning.
        if (key == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, val);
        editor.commit();
    }

    public static String getString(String key, String defVal) {
        return preferences.getString(key, defVal);
    }


}
