/*
 * Mutable latitude and longitude, both 0.0 until set, tied to the LocationHelper that created it.
 */
package com.renretec.manicure.location;

public class GeoPoint {

	public double latitude;
	
	public double longitude;

	final LocationHelper owner;
	
	public GeoPoint(final LocationHelper owner) {
		this.owner = owner;
	}
}
