/*
 * Completes an ImageInfoAdapter row after its thumbnail has been laid out. It stores the view's
 * width in the adapter's cachedWidth, then sizes and loads the image the same way getView does
 * when the width is already known.
 */
package com.renretec.manicure.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.util.ViewCallback;

class ImageLayoutCallback implements ViewCallback {
	final ImageInfoAdapter owner;
	final ImageInfo info;
	
	ImageLayoutCallback(ImageInfoAdapter owner, ImageInfo info) {
		this.owner = owner;
		this.info = info;
	}
	
	@Override
	public void onViewReady(View view) {
		// The width is stored before the data checks, so later rows take the direct path even when
		// this item has no usable size.
		owner.cachedWidth = view.getWidth();
		if (view instanceof ImageView) {
			
			if (info == null || info.width == 0)
				return;
			
			int imageHeight = owner.cachedWidth * info.height / info.width;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(owner.cachedWidth, imageHeight);
			view.setLayoutParams(lp);
			if (!TextUtils.isEmpty(info.type) && info.type.toLowerCase().contains("gif")) {
				owner.loadLargeImage((ImageView) view, info.imageId, info.originalWidth, info.originalHeight);
			} else {
				owner.loadImageWithFade((ImageView) view, info.imageId, owner.cachedWidth, imageHeight, R.drawable.default_cell_icon, 0);
				owner.loadImage((ImageView) view, info.imageId, info.originalWidth, info.originalHeight);
			}
		}
	}
}
