package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.renretec.manicure.entity.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post detail, one full-width row each, scaled to the picture's aspect ratio.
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
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setPadding(0, paddingPx / 2, 0, paddingPx / 2);
		}
		ImageInfo image = items.get(position);
		int width = parent.getWidth() > 0 ? parent.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
		int height = image.width > 0 && image.height > 0 ? width * image.height / image.width : width;
		imageView.setLayoutParams(new AbsListView.LayoutParams(width, height));
		loadLargeImage(imageView, image.imageId, image.width, image.height);
		imageView.setOnClickListener(new ImageRowClickListener(this, position));
		return imageView;
	}

}
