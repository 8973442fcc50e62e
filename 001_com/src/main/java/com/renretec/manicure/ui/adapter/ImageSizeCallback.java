/*
 * Runs with the slide ImageView once AppUtils.onLayoutReady hands it over. It stores the view's
 * width in the shared SlideAdapter.imageWidth, so later image slides can size themselves at once.
 * It then sets an aspect-keeping height, shows the placeholder and starts the load.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.util.ViewCallback;

class ImageSizeCallback implements ViewCallback{
	final SlideAdapter adapter;
	final ImageInfo imageInfo;

	ImageSizeCallback(SlideAdapter adapter, ImageInfo ii)
	{
		this.adapter = adapter;
		this.imageInfo = ii;
	}
	@Override
	public void onViewReady(View panel) {
		adapter.imageWidth = panel.getWidth();
		if (panel instanceof ImageView) {
			ImageView iv = (ImageView) panel;
			// Example: an 800x600 image in a 1000px-wide view gets height 600*1000/800 = 750; a
			// zero image width falls back to WRAP_CONTENT.
			final int newHeight = imageInfo.width > 0 ? imageInfo.height * adapter.imageWidth / imageInfo.width : ViewGroup.LayoutParams.WRAP_CONTENT;
			iv.setLayoutParams(new RelativeLayout.LayoutParams(adapter.imageWidth, newHeight));
			iv.setImageResource(R.drawable.drawable_placeholder);

			adapter.loadImage(iv, imageInfo.imageId, imageInfo.originalWidth, imageInfo.originalHeight);
		}

	}
}
