package com.renretec.manicure.ui.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the activity's selected day in step with the pager, so a picked hour carries that day.
 */
class AppointmentTimePageChangeListener implements ViewPager.OnPageChangeListener {

	final AppointmentTimeSelectActivity activity;

	AppointmentTimePageChangeListener(AppointmentTimeSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectedIndex = position;
	}
}
