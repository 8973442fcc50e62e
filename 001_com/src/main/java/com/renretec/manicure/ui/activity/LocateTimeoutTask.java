package com.renretec.manicure.ui.activity;

import com.renretec.manicure.R;

import java.util.TimerTask;

/** Gives up CityListActivity's locating after its timeout: the first row says that locating failed. */
class LocateTimeoutTask extends TimerTask {
	final CityListActivity activity;

	LocateTimeoutTask(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				if (activity.locating) {
					activity.locating = false;
					activity.stopLocating();
					activity.adapter.setHeader(activity.getString(R.string.locate_failed));
				}
			}
		});
	}
}
