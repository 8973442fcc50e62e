/*
 * Shows a fixed number of tag cells, set at construction rather than taken from the item list,
 * with an optional footer cell in the last position. The footer shows only the add icon. Every
 * other cell shows the name and a small icon of the item at the same position in getItems(). Cells
 * are reused through a TagItemHolder kept in the view tag.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.CourseTagEntity;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.util.AppUtils;

public class TagAdapter extends ImageListAdapter<CourseTagEntity.ContentBean> {
	private int itemCount;
	private boolean showFooter;

	public TagAdapter(Context context, int count, boolean show) {
		super(context);
		this.itemCount = count;
		this.showFooter = show;
	}

	/**
	 * Because the count comes from the constructor, it must not exceed the number of items, plus
	 * one when the footer is shown, or getView reads past the list.
	 */
	@Override
	public int getCount() {
		return itemCount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TagItemHolder holder;
		if (convertView == null) {
			holder = new TagItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.tag_list_item, null);
			holder.contentView = convertView.findViewById(R.id.content_view);
			holder.icon = (ImageView) convertView.findViewById(R.id.tag_icon);
			holder.label = (TextView) convertView.findViewById(R.id.tag_label);
			holder.addIcon = (ImageView) convertView.findViewById(R.id.add_icon);
			convertView.setTag(holder);
		} else {
			holder = (TagItemHolder) convertView.getTag();
		}
		if(showFooter && position == itemCount - 1) {
			holder.addIcon.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the content area's space in the layout while only
			// the add icon shows.
			holder.contentView.setVisibility(View.INVISIBLE);
		} else {
			holder.addIcon.setVisibility(View.INVISIBLE);
			holder.contentView.setVisibility(View.VISIBLE);
			CourseTagEntity.ContentBean tag = getItems().get(position);
			if(tag != null) {
				if(!TextUtils.isEmpty(tag.getName())) {
					holder.label.setText(tag.getName());
				}
				if(!TextUtils.isEmpty(tag.getFile_id())) {
					// A fresh 25 by 35 dp layout is set on each bind, and the same pixel sizes go
					// to the loader, so the image is requested at the size it is shown.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params.width = AppUtils.dpToPx(context, 25);
					params.height = AppUtils.dpToPx(context, 35);
					holder.icon.setLayoutParams(params);
					loadImageWithFade(holder.icon, tag.getFile_id(), params.width, params.height, R.drawable.default_banner, 0);
				}
			}
		}
		return convertView;
	}
}
