/*
 * Moves the map to a picked address suggestion and resets the search state.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.renretec.manicure.location.CoordinateConverter;
import com.renretec.manicure.util.InputMethodHelper;

class ShopMapItemClickListener implements OnItemClickListener {
    final ShopChooseMapActivity activity;

    ShopMapItemClickListener(ShopChooseMapActivity sh) {
        this.activity = sh;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The point at the tapped position is converted to a map coordinate and shown at zoom 18;
        // this list uses the raw position without offset.
        activity.map.animateCamera(CameraUpdateFactory.newLatLngZoom(CoordinateConverter
                        .toLatLng(activity.suggestionAdapter.getPoints().get(position)),
                18.0F));
        // The input, the last query and the suggestions are all cleared, so the next search starts
        // empty.
        activity.searchInput.setText("");
        activity.suggestionList.setVisibility(View.GONE);
        activity.suggestionList.invalidate();
        activity.lastQuery = "";
        activity.suggestionAdapter.clearAddresses();
        activity.suggestionAdapter.notifyDataSetChanged();
        // The keyboard is hidden using the tapped row's view.
        InputMethodHelper.getInstance(activity).hideKeyboard(view);
    }
}
