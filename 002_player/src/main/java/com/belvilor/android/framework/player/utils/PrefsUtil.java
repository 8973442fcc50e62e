/*
 * Thin wrappers over one private SharedPreferences file for string, long, int and boolean values,
 * plus remove and contains. Each call fetches the file anew through the application instance, and
 * each write commits synchronously before returning.
 */
package com.belvilor.android.framework.player.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.belvilor.android.framework.player.Application;

/**
 * 偏好设置辅助类
 * 
 */
public class PrefsUtil {
	private final static String CONFIG_FILE_NAME = "waqu_player_prefs";
	
	//获取string型
	public static String getStringPrefs(String key, String def){
		// The default is returned when the key is absent; reading a key that was stored with
		// another type throws ClassCastException.
		return Application.getInstance().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE).getString(key, def);
	}
	
	//存储string型
	public static void saveStringPrefs(String key, String value){
		SharedPreferences preferences = Application.getInstance().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(key, value);
		// commit writes to storage on the calling thread; its success flag is discarded here, as
		// in the other setters.
		editor.commit();
	}

	//存储long型
	public static void saveLongPrefs(String key, long value){
		SharedPreferences preferences = Application.getInstance().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}
	
	//获取long型
	public static long getLongPrefs(String key, long def){
		return Application.getInstance().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE).getLong(key, def);
	}
	
	public static void saveIntPrefs(String key, int value){
		SharedPreferences preferences = Application.getInstance().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public static int getIntPrefs(String key, int def){
		return Application.getInstance().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE).getInt(key, def);
	}
	
	public static void saveBooleanPrefs(String key, boolean value){
		SharedPreferences preferences = Application.getInstance().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public static boolean getBooleanPrefs(String key, boolean def){
		return Application.getInstance().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, def);
	}
	
	public static boolean delete(String key){
		SharedPreferences preferences = Application.getInstance().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.remove(key);
		// Only this method returns the commit result, which is false if the write failed; removing
		// an absent key still commits.
		return editor.commit();
	}
	
	public static boolean contains(String key){
		// Returns true even when the stored value has another type than the caller expects.
		return Application.getInstance().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE).contains(key);
	}
}
