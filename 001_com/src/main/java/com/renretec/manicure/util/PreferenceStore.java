/*
 * Wraps the app's default SharedPreferences in one instance, built from the first context passed.
 * getInstance locks on the class, so concurrent first calls create only one instance.
 * getBooleanPref reads the activity's own private preference file instead, not the default one.
 */
package com.renretec.manicure.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferenceStore {

	private final SharedPreferences preferences;

	private static PreferenceStore instance;

	private PreferenceStore(Context context) {
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static PreferenceStore getInstance(Context context) {
		synchronized (PreferenceStore.class) {
			if (instance == null) {
				instance = new PreferenceStore(context);
			}
		}
		return instance;
	}
	
	public static boolean getBooleanPref(Activity context, String name, boolean value) {
		SharedPreferences pref = context.getPreferences(0);
		// Returns value when name is absent.
		return pref.getBoolean(name, value);
	}
}
