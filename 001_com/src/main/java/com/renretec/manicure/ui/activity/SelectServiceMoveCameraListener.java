/*
 * Centres the map camera on the user's own location when clicked, keeping the zoom level; while
 * myLocation is still null the click does nothing.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.amap.api.maps2d.CameraUpdateFactory;

class SelectServiceMoveCameraListener implements OnClickListener {
    
    final SelectServiceAddressActivity activity;
    SelectServiceMoveCameraListener(SelectServiceAddressActivity context){
        this.activity = context;
    
    }
    
    @Override
    public void onClick(View v) {
        if(activity.myLocation != null)
            activity.aMap.moveCamera(CameraUpdateFactory.changeLatLng(activity.myLocation));
    }
}
