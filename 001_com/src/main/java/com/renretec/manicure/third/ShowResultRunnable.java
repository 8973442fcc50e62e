/*
 * Shows the share result string as a toast on the listener's activity, then finishes that
 * activity.
 */
package com.renretec.manicure.third;

import com.renretec.manicure.util.NavUtils;

/**
 * 分享完成后需要显示分享结果
 */
class ShowResultRunnable implements Runnable {

	final ShareRequestListener owner;
	final int resId;

	ShowResultRunnable(ShareRequestListener o, int i) {
		owner = o;
		resId = i;
	}

	@Override
	public void run() {
		NavUtils.showResourceToast(owner.activity, resId);
		owner.activity.finish();
	}

}
