package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renretec.manicure.entity.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post detail, one row each, inset at the sides and scaled to the picture's aspect ratio.
 * Tapping one hands the whole list to the image listener (the detail screen's photo browser).
 */
public class ImageListAdapter extends com.renretec.manicure.ui.ImageListAdapter<ImageInfo> {

	public ImageListAdapter(Context context) {
		super(context);
	}

	public void setImages(List<ImageInfo> images) {
		setItems(images == null ? new ArrayList<ImageInfo>() : new ArrayList<ImageInfo>(images));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FrameLayout row = (FrameLayout) convertView;
		if (row == null) {
			// Inset at the sides, so the photo browser zooms from the picture's own place and size.
			row = new FrameLayout(context);
			row.setPadding(paddingPx, paddingPx / 2, paddingPx, paddingPx / 2);
			row.addView(new ImageView(context));
			((ImageView) row.getChildAt(0)).setScaleType(ImageView.ScaleType.FIT_XY);
		}
		ImageView imageView = (ImageView) row.getChildAt(0);
		ImageInfo image = items.get(position);
		int width = (parent.getWidth() > 0 ? parent.getWidth() : context.getResources().getDisplayMetrics().widthPixels) - 2 * paddingPx;
		int height = image.width > 0 && image.height > 0 ? width * image.height / image.width : width;
		imageView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		loadLargeImage(imageView, image.imageId, image.width, image.height);
		imageView.setOnClickListener(new ImageRowClickListener(this, position));
		return row;
	}

}
