/*
 * Confirms the chosen map point: with a selected point it asks for the point's address by
 * asynchronous reverse geocoding and shows a loading dialog, and with none it closes the screen.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeQuery;

class SelectServiceLocateListener implements OnClickListener {

    final SelectServiceAddressActivity activity;
    SelectServiceLocateListener(SelectServiceAddressActivity context){
        this.activity = context;
    
    }
    
    @Override
    public void onClick(View v) {
        // reverse-geocode the selected point
        if (activity.selectedLatLng != null) {
            LatLonPoint llp = new LatLonPoint(
                    activity.selectedLatLng.latitude, 
                    activity.selectedLatLng.longitude);
            // 200 is the query's search radius around the point, and "autonavi" is the coordinate
            // type given for the point.
            RegeocodeQuery query = new RegeocodeQuery(llp, 200,
                    "autonavi");
            // The address comes back through the geocode search's listener, not through this
            // method.
            activity.geocodeSearch.getFromLocationAsyn(query);
            // The geocode result arrives asynchronously. the loading dialog shows right after the
            // request is sent.
            activity.showLoadingDialog();
        }
        else {
            //返回
            activity.finish();
        }
    }
}
