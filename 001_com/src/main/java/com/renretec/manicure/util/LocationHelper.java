/*
 * Wraps an AMapLocationClient. startLocation begins high-accuracy positioning, and each call to
 * onLocationChanged stores coordinates and address parts in LocationPrefs, notifies the registered
 * LocationCallbacks, then stops the client. Each further result therefore needs a new
 * startLocation call. The listener list is guarded by this object's lock, which add, remove and
 * both notify loops take.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.renretec.manicure.location.LocationPrefs;

import java.util.ArrayList;

public class LocationHelper implements AMapLocationListener {

    private LocationPrefs userProfile;

    /**
     * Public, so a caller can build a client apart from the one getInstance shares; each instance
     * keeps its own listener list.
     */
    public LocationHelper(Context context) {
        initClient(context);
        this.userProfile = LocationPrefs.getInstance(context);
    }

    private LocationHelper() {

    }


    private static LocationHelper instance;

    private AMapLocationClient locationClient = null;

    /**
     * The context from the first call builds the shared instance and later contexts are ignored;
     * the client itself keeps only the application context.
     */
    public static synchronized LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        }

        return instance;
    }

    private ArrayList<LocationCallback> listeners = new ArrayList<LocationCallback>();

    /**
     * The options request continuous fixes every 2000 ms with address data and active Wi-Fi scans,
     * with mock locations disabled. onLocationChanged still stops the client after the first
     * result.
     */
    private void initClient(Context context) {
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationClient.setLocationListener(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(false);
        option.setWifiActiveScan(true);
        option.setMockEnable(false);
        option.setInterval(2000);
        locationClient.setLocationOption(option);
    }

    public void startLocation() {
        locationClient.startLocation();
    }

    /**
     * Null is ignored, and a listener already in the list isn't added again, so each one gets each
     * result once.
     */
    public void addListener(LocationCallback listener) {
        if (listener != null) {
            synchronized (this) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }
    }

    public void stopLocation() {
        locationClient.stopLocation();
    }

    public void removeListener(LocationCallback listener) {
        if (listener != null) {
            synchronized (this) {
                if (listeners.contains(listener)) {
                    listeners.remove(listener);
                }
            }
        }
    }

    public void destroyLocation() {
        locationClient.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // An error code of 0 means success; any other value goes to the failure branch.
            if (amapLocation.getErrorCode() == 0) {
                // 定位成功回调信息，设置相关消息
                amapLocation.getLocationType();
                Double geoLat = amapLocation.getLatitude();
                Double geoLng = amapLocation.getLongitude();
                // Prefs are written before listeners run, so a listener that reads LocationPrefs
                // sees this fix. Coordinates are stored as text via String.valueOf, e.g. 31.2
                // becomes "31.2".
                userProfile.setTimestamp(amapLocation.getTime());
                userProfile.setLongitude(String.valueOf(geoLng));
                userProfile.setLatitude(String.valueOf(geoLat));
                // An empty province, city or district leaves the value stored from an earlier fix
                // in place.
                if (!TextUtils.isEmpty(amapLocation.getProvince())) {
                    String province = amapLocation.getProvince();
                    userProfile.setProvince(province);
                }
                if (!TextUtils.isEmpty(amapLocation.getCity())) {
                    String city = amapLocation.getCity();
                    userProfile.setCity(city);

                    // The selected city is filled from the located one only while it is empty, so
                    // a city the user chose isn't overwritten.
                    if (TextUtils.isEmpty(userProfile.getSelectCity())) {
                        userProfile.setSelectCity(city);
                    }
                }
                if (!TextUtils.isEmpty(amapLocation.getDistrict())) {
                    String district = amapLocation.getDistrict();
                    userProfile.setDistrict(district);
                }

                //callback
                synchronized (this) {
                    if (listeners.size() > 0) {
                        for (int i = 0; i < listeners.size(); i++) {
                            listeners.get(i).onLocationUpdated(amapLocation);
                        }
                    }
                }
            } else {
                Logger.info("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                //callback error
                synchronized (this) {
                    if (listeners.size() > 0) {
                        for (int i = 0; i < listeners.size(); i++) {
                            listeners.get(i).onLocationFailed();
                        }
                    }
                }
            }
        }

        // Runs for success, error and a null location alike, ending the session after one
        // callback.
        stopLocation();
    }
}
