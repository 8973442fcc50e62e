// Stand-in for AMap's GeocodeSearch: names to points and points to addresses, from stubs.amap.Places.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

import stubs.amap.Places;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Places in the city whose name, address or district holds the name, or a city or province of that name. */
    public void getFromLocationNameAsyn(GeocodeQuery query) {
        final List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
        for (Places.Place p : Places.all()) {
            if (Places.inCity(p, query.city) && (Places.hasKeyword(p, query.locationName)
                    || Places.inCity(p, query.locationName))) {
                found.add(new GeocodeAddress(new LatLonPoint(p.latitude, p.longitude), p.district,
                        p.formatAddress()));
            }
        }
        final OnGeocodeSearchListener to = listener;
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (to != null) {
                    to.onGeocodeSearched(new GeocodeResult(found), 0);
                }
            }
        });
    }

    /**
     * The district of the nearest place; its street address only when it lies within the radius.
     * With no places at all the result holds no address.
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint point = query.point;
        Places.Place p = Places.nearest(point.getLatitude(), point.getLongitude());
        RegeocodeAddress address = null;
        if (p != null) {
            boolean near = Places.distance(point.getLatitude(), point.getLongitude(), p.latitude, p.longitude)
                    <= query.radius;
            String district = p.province + (p.city.equals(p.province) ? "" : p.city) + p.district;
            address = new RegeocodeAddress(near ? p.formatAddress() : district, p.province, p.city, p.district);
        }
        final RegeocodeResult result = new RegeocodeResult(address);
        final OnGeocodeSearchListener to = listener;
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (to != null) {
                    to.onRegeocodeSearched(result, 0);
                }
            }
        });
    }
}
