package com.renretec.manicure.ui.activity;

import android.content.Intent;

import com.renretec.manicure.ui.view.PanelToggleListener;

/**
 * Opens the city list, or returns the selected store and closes the map
 */
class MapActionListener implements PanelToggleListener {

    final MyMapActivity activity;

    MapActionListener(MyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Request code 216 marks the return from the city list.
        activity.startActivityForResult(new Intent(activity, CityListActivity2.class),
                216);
    }

    @Override
    public void onStop() {
        // The selection is returned before finish so the result is set while the activity is still
        // open.
        activity.finishWithResult();
        activity.finish();
    }
}
