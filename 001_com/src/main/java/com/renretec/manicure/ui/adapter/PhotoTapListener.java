/*
 * Forwards any tap on a photo view to the ImageAdapter's listener, ignoring the tap coordinates,
 * and does nothing when no listener is set.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;

import com.renretec.manicure.ui.photoview.OnViewTapListener;

class PhotoTapListener implements OnViewTapListener {
	final ImageAdapter adapter;
	
	PhotoTapListener(ImageAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onViewTap(View v, float x, float y) {
		
		if (adapter.listener != null) {
			adapter.listener.invoke();
		}
	}
}
