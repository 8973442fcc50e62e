// Stand-in for AMap's AMapLocation: a position with its province, city and district, or an error code.
package com.amap.api.location;

import android.location.Location;

import stubs.amap.Places;

public class AMapLocation extends Location {

    /** The position, "latitude,longitude", comes from this system property; without it there is no fix. */
    static final String POSITION_PROPERTY = "amap.location";

    private int errorCode;
    private String errorInfo = "success";
    private String province = "";
    private String city = "";
    private String district = "";

    AMapLocation(String provider) {
        super(provider);
    }

    /** The current position as the setting gives it; error code 12 when there is none. */
    static AMapLocation locate(String provider) {
        AMapLocation location = new AMapLocation(provider);
        location.setTime(System.currentTimeMillis());
        String value = System.getProperty(POSITION_PROPERTY, "");
        String[] parts = value.split(",");
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            location.errorCode = 12;
            location.errorInfo = "no position: set " + POSITION_PROPERTY + "=latitude,longitude";
            return location;
        }
        Places.Place place = Places.nearest(location.getLatitude(), location.getLongitude());
        if (place != null) {
            location.province = place.province;
            location.city = place.city;
            location.district = place.district;
        }
        return location;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** 1: a fix from the device's own position. */
    public int getLocationType() {
        return errorCode == 0 ? 1 : 0;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
