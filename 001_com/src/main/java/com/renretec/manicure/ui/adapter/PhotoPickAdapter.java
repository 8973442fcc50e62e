/*
 * Shows picked photo paths as square grid cells sized to a quarter of the usable screen width. An
 * empty path, or one naming the add-picture drawable, shows a take-photo icon; any other path is
 * decoded from file on each bind. Touch handling lives in PhotoPickTouchListener, which uses
 * setBrightness to darken a pressed cell and reports releases to onPhotoClickListener.
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.BitmapUtils;
import com.renretec.manicure.util.DensityUtils;

public class PhotoPickAdapter extends ImageListAdapter<String> {

	private int itemWidth;
	private int itemHeight;
	OnPhotoClickListener onPhotoClickListener;

	public PhotoPickAdapter(Context context) {
		super(context);

		computeItemSize();
	}

	/**
	 * The 4x5 matrix keeps every channel as it is and adds brightness to the red, green and blue
	 * offsets, leaving alpha alone; at -80 a channel value of 200 becomes 120.
	 */
	final void setBrightness(ImageView imageView, int brightness) {
		float[] array = { 1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0,
				1, 0, brightness, 0, 0, 0, 1, 0 };
		ColorMatrix cMatrix = new ColorMatrix();
		cMatrix.set(array);

		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cMatrix);
		imageView.setColorFilter(filter);
	}

	private void computeItemSize() {
		// Screen width less 20 dp and 24 dp, split four ways; e.g. 1080 px at density 3 gives
		// (1080 - 60 - 72) / 4 = 237 px.
		itemWidth = (AppUtils.getScreenWidth(context) - DensityUtils.dpToPx(
				context, 20) - DensityUtils.dpToPx(context, 24)) / 4;
		itemHeight = itemWidth;
	}

	public void setOnPhotoClickListener(OnPhotoClickListener listener) {
		this.onPhotoClickListener = listener;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		PhotoPickHolder holder = null;
		if (convertView == null) {
			holder = new PhotoPickHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_photo_pick_item, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.photo_pick_select_image);
			convertView.setTag(holder);
		} else {
			holder = (PhotoPickHolder) convertView.getTag();
		}

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView
				.getLayoutParams();
		params.width = itemWidth;
		params.height = itemHeight;
		holder.imageView.setLayoutParams(params);
		
		String path = items.get(index);
		if (TextUtils.isEmpty(path) || path.contains("ic_publish_add_pic")) {
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.imageView.setImageResource(R.drawable.ic_avatar_take_photo);
		} else {
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Decoded on every bind on the calling thread; the context must be an Activity for
			// this cast.
			Bitmap bitmap = BitmapUtils.decodeFileScaledToScreen((Activity)context, path);
			holder.imageView.setImageBitmap(bitmap);
		}

		holder.imageView.setOnTouchListener(new PhotoPickTouchListener(this, holder, index));

		return convertView;
	}
}
