/*
 * Centres the map on the shop's position and adds a draggable marker there. The marker's info
 * window, titled with the shop address label and showing p_name, is opened at once.
 */
package com.renretec.manicure.ui.activity;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.MarkerOptions;
import com.renretec.manicure.R;

class ShopMapMarkerRunnable implements Runnable {
  ShopMapMarkerRunnable(ShopMapActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.aMap.moveCamera(CameraUpdateFactory.changeLatLng(activity.shopLatLng));
    // The new options are kept on the activity in options, replacing any earlier set.
    activity.options = new MarkerOptions();
    activity.options.position(activity.shopLatLng);
    activity.options.title(activity.getString(R.string.shop_address) + ":").snippet(activity.p_name);
    activity.options.draggable(true);
    activity.options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_oth_marka));
    activity.aMap.addMarker(activity.options).showInfoWindow();
  }

  final ShopMapActivity activity;
}
