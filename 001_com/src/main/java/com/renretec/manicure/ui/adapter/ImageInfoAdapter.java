/*
 * Shows a list of images scaled to the row width while keeping each image's aspect ratio. The row
 * width is learned through ImageLayoutCallback once a thumbnail has been laid out and is kept in
 * cachedWidth; after that, getView sizes and loads thumbnails directly. Non-GIF images load in two
 * steps: a fading thumbnail at display size, then loadImage requests the original size with a
 * CellImageCallback.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.StringUtils;

public class ImageInfoAdapter extends com.renretec.manicure.ui.ImageListAdapter<ImageInfo> {

	/**
	 * Stays 0 until ImageLayoutCallback stores a laid-out thumbnail's width here; getView reads it
	 * to choose the direct path.
	 */
	int cachedWidth;

	public ImageInfoAdapter(Context context) {
		super(context);
	}

	public void loadImage(ImageView imageView, String imageId, int imageWidth, int imageHeight) {
		imageId = StringUtils.removeControlChars(imageId);
		imageId = imageId.trim();
		// An id of "0" is treated like an empty id, and nothing loads.
		if (imageId == null || TextUtils.isEmpty(imageId.trim()) || imageId.equals("0")) {
			return;
		}

		// fall back to 600x600 unless both sizes are known
		if (imageWidth <= 0 || imageHeight <= 0) {
			imageWidth = 600;
			imageHeight = 600;
		}

		// The built URL becomes the view's tag, so the tag records the latest image requested for
		// this view.
		String key = imageLoader.buildUrl(imageId, imageWidth, imageHeight);
		imageView.setTag(key);
		CellImageCallback cellCallback = new CellImageCallback(imageView);
		imageLoader.display(imageView, key, imageWidth, imageHeight, cellCallback, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SlideViewHolder viewHolder = null;
		View currentView = null;
		if (convertView == null) {
			currentView = LayoutInflater.from(context).inflate(R.layout.view_content_image, null);
			viewHolder = new SlideViewHolder();
			viewHolder.thumbnail = (ImageView) currentView.findViewById(R.id.thumbnail);
			viewHolder.title = (TextView) currentView.findViewById(R.id.caption);
			viewHolder.overlay = (ImageView) currentView.findViewById(R.id.overlay);
			currentView.setTag(viewHolder);
		} else {
			currentView = convertView;
			viewHolder = (SlideViewHolder) currentView.getTag();
		}
		
		viewHolder.thumbnail.setVisibility(View.VISIBLE);
		viewHolder.title.setVisibility(View.GONE);
		viewHolder.overlay.setVisibility(View.GONE);

		final ImageInfo imageInfo = items.get(position);

		viewHolder.thumbnail.setImageResource(R.drawable.default_cell_icon);
		if (cachedWidth > 0 && imageInfo.width > 0) {
			// Height scales by the image's ratio using integer division; for example, cachedWidth
			// 1080 and an 800×600 image give 1080 × 600 / 800 = 810 px.
			int imageHeight = cachedWidth * imageInfo.height / imageInfo.width;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(cachedWidth, imageHeight);
			viewHolder.thumbnail.setLayoutParams(lp);
			// A type containing "gif" in any letter case goes to loadLargeImage at original size
			// instead of the two-step load.
			if (!TextUtils.isEmpty(imageInfo.type) && imageInfo.type.toLowerCase().contains("gif")) {
				loadLargeImage(viewHolder.thumbnail, imageInfo.imageId, imageInfo.originalWidth, imageInfo.originalHeight);
			} else {
				loadImageWithFade(viewHolder.thumbnail, imageInfo.imageId, cachedWidth, imageHeight, R.drawable.default_cell_icon, 0);
				loadImage(viewHolder.thumbnail, imageInfo.imageId, imageInfo.originalWidth, imageInfo.originalHeight);
			}
		} else {
			// While the width is still unknown, sizing and loading are left to
			// ImageLayoutCallback, which repeats them once the view has a width.
			AppUtils.onLayoutReady(viewHolder.thumbnail, new ImageLayoutCallback(this, imageInfo));
		}

		viewHolder.thumbnail.setOnClickListener(new PositionClickListener(this, position));

		return currentView;
	}
}
