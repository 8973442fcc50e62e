/*
 * Answers a location request from CreateStoreActivity's web page. On the geo callback broadcast it
 * builds a JavaScript call to the function named in the "callback" extra, passing the selected
 * city and its geo key. Coordinates, province and district are added only when the located city
 * matches the selected one.
 */
package com.renretec.manicure.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.util.CountryManager;
import com.renretec.manicure.util.JsCallbackBuilder;

import java.util.HashMap;
import java.util.Map;

class GeoLocationReceiver extends BroadcastReceiver {
	
	final CreateStoreActivity activity;

    GeoLocationReceiver(CreateStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.renretec.action.geo.location.callback".equals(intent.getAction()) && intent != null) {
            String address = intent.getStringExtra("callback");
            // A missing or empty callback name leaves nothing to call, so the broadcast is
            // dropped.
            if (!TextUtils.isEmpty(address)) {
                Map params = new HashMap();
                if (CountryManager.isSameCity(context, LocationPrefs.getInstance(context).getCity(), LocationPrefs.getInstance(context).getSelectCity())) {
                	//同城市 取当前的坐标
                	params.put("lng", LocationPrefs.getInstance(context).getLongitude());
                	params.put("lat", LocationPrefs.getInstance(context).getLatitude());
                	params.put("province", LocationPrefs.getInstance(context).getProvince());
                	params.put("district", LocationPrefs.getInstance(context).getDistrict()); 
                }

            	// The selected city is sent even when it differs from the located one, so the page
            	// may get city and geoID without coordinates.
            	params.put("city", LocationPrefs.getInstance(context).getSelectCity());
            	params.put("geoID", CountryManager.getInstance().getCityKeyCode(LocationPrefs.getInstance(context).getSelectCity()));
                String callbackUrl = JsCallbackBuilder.buildCodeCallScript(address, 1, params);
                activity.webView.loadUrl(callbackUrl);
            }
        }
    }
}
