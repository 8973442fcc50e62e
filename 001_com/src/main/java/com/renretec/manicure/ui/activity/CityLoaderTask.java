package com.renretec.manicure.ui.activity;

import com.renretec.manicure.util.CountryManager;

/** Builds CityListActivity's rows off the main thread once the country data is loaded, then shows them. */
class CityLoaderTask implements Runnable {
	final CityListActivity activity;

	CityLoaderTask(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (!CountryManager.loaded) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
		}
		if (activity.isActive) {
			activity.addHeaderItems();
			activity.loadCountries();
			activity.handler.post(new Runnable() {
				@Override
				public void run() {
					activity.adapter.setCities(activity.cityItems);
				}
			});
		}
	}
}
