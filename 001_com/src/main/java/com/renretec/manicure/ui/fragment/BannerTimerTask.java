package com.renretec.manicure.ui.fragment;

import java.util.TimerTask;

/** Moves the square's banner pager one page on, wrapping after the last, on the fragment's handler. */
class BannerTimerTask extends TimerTask {
	final SquareFragment fragment;

	BannerTimerTask(SquareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.bannerAdapter.getCount() < 2) {
			return;
		}
		fragment.currentBanner = (fragment.bannerPager.getCurrentItem() + 1) % fragment.bannerAdapter.getCount();
		final int position = fragment.currentBanner;
		fragment.handler.post(new Runnable() {
			@Override
			public void run() {
				fragment.bannerPager.setCurrentItem(position, true);
			}
		});
	}
}
