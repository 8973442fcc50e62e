/*
 * Binds photo albums into rows showing a cover thumbnail, the album name and its photo count. Each
 * bind first resets the cover to a grey background. It then loads a square thumbnail of thumbSize
 * when a cover path is found.
 */
package com.renretec.manicure.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.PhotoAlbum;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.util.DensityUtils;

public class PhotoAlbumAdapter extends ImageListAdapter<PhotoAlbum>{

	/**
	 * 70 dp in pixels, e.g. 140 at density 2, used as both the thumbnail width and height.
	 */
	private int thumbSize;

	public PhotoAlbumAdapter(Context context) {
		super(context);
		thumbSize = DensityUtils.dpToPx(this.context, 70);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		PhotoAlbumHolder holder = null;
		if (convertView == null) {
			holder = new PhotoAlbumHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_photo_pick_album_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.photo_pick_album_image);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.countView = (TextView) convertView.findViewById(R.id.txt_photo_num);
			convertView.setTag(holder);
		} else {
			holder = (PhotoAlbumHolder) convertView.getTag();
		}
		
		PhotoAlbum item = getItems().get(index);
		holder.nameView.setText(item.buchetName);
		holder.countView.setText(item.count + "");
		holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_light_grey));

		// The cover is imagePath when that is set; otherwise only the first row falls back to the
		// path of its first file. If that row has no files, path stays null and is still passed to
		// loadImageDirect.
		if (!TextUtils.isEmpty(item.imagePath) || index == 0) {
			String path = null;
			if (!TextUtils.isEmpty(item.imagePath))
				path = item.imagePath;
			else if (index == 0 && item.fileList != null && item.fileList.size() > 0)
				path = item.fileList.get(0).file.getAbsolutePath();

			// 这里加载路径
			loadImageDirect(holder.imageView, path,
					thumbSize, thumbSize, R.drawable.default_store_avatar, 0);
		}
		
		return convertView;
	}
}
