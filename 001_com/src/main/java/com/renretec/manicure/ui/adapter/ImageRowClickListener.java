package com.renretec.manicure.ui.adapter;

import android.view.View;

import com.renretec.manicure.util.EventHub;

/**
 * Hands a post detail's pictures and the tapped index to the image listener.
 */
class ImageRowClickListener implements View.OnClickListener {
	final ImageListAdapter adapter;
	final int position;

	ImageRowClickListener(ImageListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		EventHub.getInstance().dispatchImageClick(v, position, adapter.getItems());
	}
}
