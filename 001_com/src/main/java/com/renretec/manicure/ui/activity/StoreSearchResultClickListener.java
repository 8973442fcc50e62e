/*
 * Item click listener for the store search results: it clears the nearby list selection, takes the
 * clicked result, rescales its coordinates when they contain a dot, stores it as selectedStore,
 * shows a toast and finishes with a result.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.R;

class StoreSearchResultClickListener implements AdapterView.OnItemClickListener {
    final MyMapActivity activity;

    StoreSearchResultClickListener(MyMapActivity myMapActivity) {
        this.activity = myMapActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.activity.searchResults.size() > 0) {
            this.activity.nearbyAdapter.setSelectedPosition(-1);
            StoreInfo store = this.activity.searchResults.get(position);
            // decimal degrees are converted to integer microdegrees
            if (store.storeLatitude.contains(".")) {
                // For example, 120.5 becomes 120500000; the long cast drops any fraction left
                // after scaling.
                store.storeLatitude = "" + ((long) (Double.parseDouble(store.storeLatitude) * 1000000.0d));
                store.storeLongitude = "" + ((long) (Double.parseDouble(store.storeLongitude) * 1000000.0d));
            }
            this.activity.selectedStore = store;
            NavUtils.showToast(this.activity, this.activity.getString(R.string.shop_address_has_add));
            this.activity.finishWithResult();
        }
    }
}
