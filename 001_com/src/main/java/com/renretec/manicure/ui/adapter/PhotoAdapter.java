/*
 * Shows a grid of photos from a list of image id strings. Each cell is inflated once and reused
 * through a PhotoViewHolder stored in the view's tag. Each id is loaded with a fade at a fixed
 * square size, and the default banner is the fallback.
 */
package com.renretec.manicure.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.util.AppUtils;

public class PhotoAdapter extends ImageListAdapter<String> {
	public PhotoAdapter(Context context) {
		super(context);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder;
		if (convertView == null) {
			holder = new PhotoViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.photo_gridview_row, null);
			holder.photo = (ImageView) convertView.findViewById(R.id.cover_image);
			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}
		String photoId = getItems().get(position);
		// An empty id skips loading and shows the default image instead.
		if (!TextUtils.isEmpty(photoId)) {
			// Both sides are 125 dp converted to pixels, so every cell requests the same square
			// size.
			loadImageWithFade(holder.photo, photoId, AppUtils.dpToPx(context, 125), AppUtils.dpToPx(context, 125), R.drawable.default_banner, 0);
		} else {
			holder.photo.setImageResource(R.drawable.default_banner);
		}
		return convertView;
	}
}
