/*
 * Darkens a picker cell while it is pressed. On release it restores the cell and reports the bound
 * position to the adapter's listener, if one is set.
 */
package com.renretec.manicure.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

class PhotoPickTouchListener implements View.OnTouchListener{
	final PhotoPickAdapter adapter;
	final PhotoPickHolder holder;
	final int position;
	
	PhotoPickTouchListener(PhotoPickAdapter adapter,PhotoPickHolder holder,int position){
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			adapter.setBrightness(holder.imageView, -80);
			break;
		case MotionEvent.ACTION_CANCEL:
			adapter.setBrightness(holder.imageView, 0);
			break;
		case MotionEvent.ACTION_UP:
			adapter.setBrightness(holder.imageView, 0);
			if (adapter.onPhotoClickListener != null) {
				adapter.onPhotoClickListener.onItemClick(position);
			}
			break;
		default:
			break;
		}
		// Returning true claims the gesture on ACTION_DOWN, which lets the later ACTION_UP and
		// ACTION_CANCEL events arrive here.
		return true;
	}
}
