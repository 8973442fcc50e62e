/*
 * One-shot global-layout listener: on the first layout pass it unregisters itself, then hands the
 * laid-out view to the callback.
 */
package com.renretec.manicure.util;

import android.view.View;
import android.view.ViewTreeObserver;

final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final View view;
	final ViewCallback listener;

	LayoutReadyListener(View view, ViewCallback listener) {
		this.view = view;
		this.listener = listener;
	}

	@Override
	public void onGlobalLayout() {
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		listener.onViewReady(view);
	}
}
