/*
 * On a click on an image slide, looks up the stored row position in positionToImageIndex. It
 * passes the resulting index and the whole imageInfos list to EventHub, so the clicked image is
 * found within the slide images only.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;

import com.renretec.manicure.util.EventHub;

class SlideImageClickListener implements View.OnClickListener {
	final SlideAdapter adapter;
	final int position;

	SlideImageClickListener(SlideAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		EventHub.getInstance().dispatchImageClick(v, adapter.positionToImageIndex.get(position), adapter.imageInfos);
	}
}
