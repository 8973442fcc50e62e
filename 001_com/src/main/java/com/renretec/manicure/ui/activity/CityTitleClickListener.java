/*
 * Title bar listener for CityListActivity: onStart is empty, so only the stop event has an effect.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

/** The title's back button closes CityListActivity. */
class CityTitleClickListener implements PanelToggleListener {
	final CityListActivity activity;

	CityTitleClickListener(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
		activity.finish();
	}
}
