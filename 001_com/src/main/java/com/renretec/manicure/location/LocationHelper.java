/*
 * Turns the coordinates that LocationPrefs stores as strings into a GeoPoint.
 */
package com.renretec.manicure.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

@SuppressLint("WorldReadableFiles")
public class LocationHelper {
    static double PI = 3.14159265359;
    static double TWO_PI = 6.28318530712;
    static double DEG_TO_RAD = 0.01745329252;
    static double EARTH_RADIUS = 6370693.5;
    
    public GeoPoint getLocation(final Context context) {
    	final LocationPrefs lp = LocationPrefs.getInstance(context);
    	final String lon = lp.getLongitude();
    	final String lat = lp.getLatitude();

    	final GeoPoint p = new GeoPoint(this);
    	
    	// Both strings must be non-empty. Otherwise, or on a parse error, the point stays at 0.0,
    	// 0.0, except that a valid latitude followed by a bad longitude leaves the latitude set.
    	if(!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
    		try {
    			p.latitude = Double.parseDouble(lat);
    			p.longitude = Double.parseDouble(lon);
    		}catch(NumberFormatException e) {
    			e.printStackTrace();
    		}
    	}

    	return p;
    }

}
