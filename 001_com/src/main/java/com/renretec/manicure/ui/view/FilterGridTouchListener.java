/*
 * Touch handler that stops a grid's parents from intercepting touches from the press until the
 * release or cancel. This lets the grid keep the whole gesture inside a scrolling parent.
 */
package com.renretec.manicure.ui.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

class FilterGridTouchListener implements View.OnTouchListener {
	final GridView gridView;

	FilterGridTouchListener(GridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			gridView.requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			gridView.requestDisallowInterceptTouchEvent(false);
			break;
		}
		// Returning false leaves the event to the grid's own handling.
		return false;
	}
}
