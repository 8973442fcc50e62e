/*
 * Once the measured view is ready, it sizes the container's rows and images from that view's width
 * and then passes in the image list. This means images are set only after their sizes are known.
 */
package com.renretec.manicure.ui.view;

import android.view.View;
import android.widget.LinearLayout;

import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.ViewCallback;

import java.util.List;

class FollowImageLayoutCallback implements ViewCallback {
	final FollowImageContainer container;
	final List images;

	FollowImageLayoutCallback(FollowImageContainer container, List images) {
		this.container = container;
		this.images = images;
	}

	@Override
	public void onViewReady(View view) {
		int itemTotalHeight = view.getWidth();
		// Three rows share the width minus 30 dp. For a 1080 px wide view where dpToPx gives 90,
		// each row is (1080 - 90) / 3 = 330 px high.
		int itemHeight = (itemTotalHeight - AppUtils.dpToPx(container.getContext(), 30.0F)) / 3;
		container.itemHeight = itemHeight;
		container.itemWidth = view.getWidth();
		for (int i = 0; i < container.itemViews.length; ++i) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(view.getWidth(), itemHeight);
			params.topMargin = AppUtils.dpToPx(container.getContext(), 3.0F);
			container.itemViews[i].setLayoutParams(params);
		}
		for (int i = 0; i < container.itemImages.length; ++i) {
			// Images are square, with each side equal to the row height.
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(itemHeight, itemHeight);
			imageParams.leftMargin = AppUtils.dpToPx(container.getContext(), 3.0F);
			container.itemImages[i].setLayoutParams(imageParams);
		}
		container.setImageData(images);
	}
}
