/*
 * Receives a view once it is ready; LayoutReadyListener calls it after layout.
 */
package com.renretec.manicure.util;

import android.view.View;

public interface ViewCallback {
	public void onViewReady(View view);
}
