/*
 * Sets a view to GONE. fadeOut posts it with a delay as a second way to hide the view.
 */
package com.renretec.manicure.util;

import android.view.View;

final class HideViewRunnable implements Runnable {
	final View view;
	
	HideViewRunnable(View view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		view.setVisibility(View.GONE);
	}
}
