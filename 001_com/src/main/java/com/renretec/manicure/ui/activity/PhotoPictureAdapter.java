/*
 * Grid adapter that draws FileEntity items as square thumbnails, three per row, and marks the
 * selected ones. Rows are recycled through a PhotoViewHolder kept in the view tag. Each bind loads
 * the file's absolute path at itemSize by itemSize pixels through the inherited loader.
 */
package com.renretec.manicure.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.FileEntity;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.util.DensityUtils;

import java.io.File;

public class PhotoPictureAdapter extends ImageListAdapter<FileEntity> {
	private boolean selectMode;
	/**
	 * Side length of each square thumbnail in pixels, computed once from the screen width.
	 */
	private int itemSize;

	public PhotoPictureAdapter(final PhotoPictureListActivity activity, Context ctx) {
		super(ctx);
		this.activity = activity;
		// Three square thumbnails per row
		int width = context.getResources().getDisplayMetrics().widthPixels;
		// Takes 20 dp of spacing off before dividing by three. For example, a 1080 px screen where
		// 20 dp is 60 px gives (1080 - 60) / 3 = 340 px.
		itemSize = (width - DensityUtils.dpToPx(context, 20.0F)) / 3;
	}

	final PhotoPictureListActivity activity;

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder = null;
		if (convertView == null) {
			holder = new PhotoViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_picture, null);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv);
			holder.selectMark = convertView.findViewById(R.id.flag);
			holder.checkBox = convertView.findViewById(R.id.cb);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.thumbnail.getLayoutParams();
			layoutParams.width = itemSize;
			layoutParams.height = itemSize;
			holder.thumbnail.setLayoutParams(layoutParams);
			
			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}
		if (selectMode) {
			holder.checkBox.setVisibility(View.INVISIBLE);
		}
		final FileEntity entity = getItems().get(position);
		final File f = entity.file;
		holder.selectMark.setVisibility(entity.selected ? View.VISIBLE : View.GONE);
		// Setting the stub first keeps a recycled row from showing the previous item's image while
		// loading. It also leaves the stub in place when the file or its path is missing.
		holder.thumbnail.setImageDrawable(context.getResources().getDrawable(R.drawable.stub));
		if (f != null && !TextUtils.isEmpty(f.getAbsolutePath())) {
			loadImageDirect(holder.thumbnail, f.getAbsolutePath(), itemSize, itemSize, R.drawable.stub, 0);
		}
		return convertView;
	}

	public void setSelectMode(boolean b) {
		this.selectMode = b;
		this.notifyDataSetChanged();
	}
}
