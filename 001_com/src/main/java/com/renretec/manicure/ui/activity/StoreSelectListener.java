/*
 * Handles taps in the nearby store list of the map screen. Tapping the selected store again clears
 * the selection. Tapping any other store selects it, highlights its row, shows a hint toast and
 * hands the store to finishWithResult.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.R;
import com.renretec.manicure.util.NavUtils;

/**
 * Store select policy
 */
class StoreSelectListener implements AdapterView.OnItemClickListener {

    final MyMapActivity activity;

    StoreSelectListener(MyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Select or cancel select
        if (activity.selectedStore != null) {
            // Stores are compared by id, not by object, so a different object with the same id
            // counts as the selected one.
            if (activity.selectedStore.id == activity.nearbyStores.get(position).id) {
                // -1 removes the highlight, and finishWithResult is not called when a store is
                // deselected.
                activity.nearbyAdapter.setSelectedPosition(-1);
                activity.selectedStore = null;
            } else {
                activity.selectedStore = activity.nearbyStores.get(position);
                activity.nearbyAdapter.setSelectedPosition(position);
                NavUtils.showToast(activity, activity.getString(R.string.exit_dialog_hint));
                // The choice is returned at once and the map closes.
                activity.finishWithResult();
            }
        } else {
            activity.selectedStore = activity.nearbyStores.get(position);
            activity.nearbyAdapter.setSelectedPosition(position);
            NavUtils.showToast(activity, activity.getString(R.string.exit_dialog_hint));
            activity.finishWithResult();
        }
    }
}
