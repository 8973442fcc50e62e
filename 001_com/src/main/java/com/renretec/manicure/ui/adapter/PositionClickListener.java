/*
 * On click, passes the clicked view, the fixed position and the ImageInfoAdapter's whole items
 * list to the EventHub singleton.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;

import com.renretec.manicure.util.EventHub;

class PositionClickListener implements View.OnClickListener {
	final ImageInfoAdapter adapter;
	final int position;

	PositionClickListener(ImageInfoAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		EventHub.getInstance().dispatchImageClick(v, position, adapter.items);
	}
}
