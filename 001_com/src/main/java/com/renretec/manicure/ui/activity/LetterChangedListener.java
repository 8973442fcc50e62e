/*
 * Moves CityListActivity's city list to the position its adapter's letter index gives for a
 * touched letter, and shows that letter on an overlay for 1500 ms.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

import com.renretec.manicure.ui.view.OnTagSelectedListener;

/** A touched letter scrolls CityListActivity's list to its cities and shows the letter for a moment. */
class LetterChangedListener implements OnTagSelectedListener {
	final CityListActivity activity;

	LetterChangedListener(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTagSelected(String letter) {
		// A missing index or a letter not in it gives null, and then nothing scrolls or shows.
		Integer position = activity.adapter.getLetterIndex() == null ? null : activity.adapter.getLetterIndex().get(letter);
		if (position != null) {
			activity.cityListView.setSelection(position);
			activity.overlayView.setText(letter);
			activity.overlayView.setVisibility(View.VISIBLE);
			// Each touch posts its own hide without removing earlier ones, so quick touches hide
			// the overlay 1500 ms after the first.
			activity.handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					activity.overlayView.setVisibility(View.INVISIBLE);
				}
			}, 1500);
		}
	}
}
