/*
 * Stores the current coordinates, the place names and the city the user selected as strings in the
 * "pref_location" file through one shared instance. setCity saves the new city and then compares
 * it with the last known city and the selected city. When it differs from both, a
 * "com.lehuo.action.citychanged" broadcast is sent, and the compared value becomes the new last
 * city.
 */
package com.renretec.manicure.location;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renretec.manicure.R;

/**
 * Location values live in "pref_location" and are read fresh on every call. Missing strings come
 * back as "".
 */
public class LocationPrefs {

	private Context context;
	/**
	 * Once this is true, notifyCityChanged skips its comparison and sends no further broadcasts
	 * until something sets it back to false.
	 */
	public static boolean cityChanged;
	public static LocationPrefs instance = null;

	private LocationPrefs(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * The instance keeps only the application context, so the Context passed in only needs to be
	 * valid for this call.
	 */
	public static LocationPrefs getInstance(Context context) {
		if (instance == null) {
			synchronized (LocationPrefs.class) {
				instance = new LocationPrefs(context);
			}
		}
		return instance;
	}
	
	/**
	 * The comparison runs only when the flag is clear and the new, last and selected cities are
	 * all non-empty. Each one gets the R.string.city suffix if it lacks it, so "X" and "X"+suffix
	 * compare equal. New "X" with last "X"+suffix sends nothing. New "Y" with last "X" and
	 * selected "Z" sets the flag and broadcasts.
	 */
	private void notifyCityChanged(String city) {
		if(!cityChanged) {
			final String city_last = getCityLast();
			final String city_select = getSelectCity();
			if(!TextUtils.isEmpty(city) && !TextUtils.isEmpty(city_last) && !TextUtils.isEmpty(city_select)) {
				if(!city.endsWith(context.getString(R.string.city))) {
					city += context.getString(R.string.city);
				}
				
				String cc_last = city_last;
				if(!city_last.endsWith(context.getString(R.string.city))) {
					cc_last += context.getString(R.string.city);
				}
				
				String cc_select = city_select;
				if(!city_select.endsWith(context.getString(R.string.city))) {
					cc_select += context.getString(R.string.city);
				}
				
				if(!city.equals(cc_last)) {
					if(!city.equals(cc_select))
					{
						cityChanged = true;

						final Intent i = new Intent("com.lehuo.action.citychanged");
						context.sendBroadcast(i);
					}
				}
			}
		}

		// This runs in every case: it stores the suffixed city when the comparison ran and the raw
		// value otherwise, so the next setCity compares against it.
		setCityLast(city);
	}

	public String getLatitude() {
		return context.getSharedPreferences("pref_location", Context.MODE_PRIVATE).getString("latitude", "");
	}

	/**
	 * Saved under the key "tmp".
	 */
	public synchronized void setTimestamp(long v) {
		SharedPreferences.Editor editor = context.getSharedPreferences("pref_location", Context.MODE_PRIVATE).edit();
		editor.putLong("tmp", v);
		editor.commit();
	}

	public synchronized void setLatitude(String v) {
		SharedPreferences.Editor editor = context.getSharedPreferences("pref_location", Context.MODE_PRIVATE).edit();
		editor.putString("latitude", v);
		editor.commit();
	}

	public String getLongitude() {
		return context.getSharedPreferences("pref_location", Context.MODE_PRIVATE).getString("longitude", "");
	}

	public synchronized void setLongitude(String v) {
		SharedPreferences.Editor editor = context.getSharedPreferences("pref_location", Context.MODE_PRIVATE).edit();
		editor.putString("longitude", v);
		editor.commit();
	}

	public String getProvince() {
		return context.getSharedPreferences("pref_location", Context.MODE_PRIVATE).getString("province", "");
	}

	public synchronized void setProvince(String v) {
		SharedPreferences.Editor editor = context.getSharedPreferences("pref_location", Context.MODE_PRIVATE).edit();
		editor.putString("province", v);
		editor.commit();
	}

	/**
	 * Returns the default-city string resource, not a stored value.
	 */
	public String getDefaultProvince() {
		return context.getString(R.string.location_default_city);
	}

	public String getCity() {
		return context.getSharedPreferences("pref_location", Context.MODE_PRIVATE).getString("city", "");
	}

	public synchronized void setCity(String v) {
		SharedPreferences.Editor editor = context.getSharedPreferences("pref_location", Context.MODE_PRIVATE).edit();
		editor.putString("city", v);
		editor.commit();
		// setCity is synchronized, so the save and the comparison run as one step relative to the
		// other synchronized setters, while setCityLast itself is not synchronized.
		notifyCityChanged(v);
	}

	public String getDistrict() {
		return context.getSharedPreferences("pref_location", Context.MODE_PRIVATE).getString("district", "");
	}

	public synchronized void setDistrict(String v) {
		SharedPreferences.Editor editor = context.getSharedPreferences("pref_location", Context.MODE_PRIVATE).edit();
		editor.putString("district", v);
		editor.commit();
	}

	public String getCityLast() {
		return context.getSharedPreferences("pref_location", Context.MODE_PRIVATE).getString("city_last", "");
	}

	public void setCityLast(String v) {
		SharedPreferences.Editor editor = context.getSharedPreferences("pref_location", Context.MODE_PRIVATE).edit();
		editor.putString("city_last", v);
		editor.commit();
	}
	
	public String getSelectCity() {
		return context.getSharedPreferences("pref_location", Context.MODE_PRIVATE).getString("select_city", "");
	}

	public synchronized void setSelectCity(String v) {
		SharedPreferences.Editor editor = context.getSharedPreferences("pref_location", Context.MODE_PRIVATE).edit();
		editor.putString("select_city", v);
		editor.commit();
	}
}
