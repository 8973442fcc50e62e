/*
 * Converts between the map library's LatLng and the search library's LatLonPoint by copying
 * latitude and longitude; a null argument throws.
 */
package com.renretec.manicure.location;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class CoordinateConverter {
	
	public static LatLng toLatLng(final LatLonPoint llp) {
		return new LatLng(llp.getLatitude(), llp.getLongitude());
	}
	
	public static LatLonPoint toLatLonPoint(final LatLng ll) {
		return new LatLonPoint(ll.latitude, ll.longitude);
	}
}
