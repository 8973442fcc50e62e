/*
 * Builds each row of the discover-topic grid from a DiscoverTopicInfo item, reusing inflated views
 * through DiscoverTopicViewHolder stored as the view's tag. The topic name and thumbnail are
 * filled only when the item carries them, and image loading goes through the inherited loadImage.
 */
package com.renretec.manicure.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.DiscoverTopicInfo;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.view.CircleImageView2;

/**
 * 发现的话题
 * 
 */
public class DiscoverTopicAdapter extends ImageListAdapter<DiscoverTopicInfo> {

	public DiscoverTopicAdapter(Context context) {
		super(context);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is created and tagged only on first inflation; recycled views return it from
		// getTag, which skips repeated findViewById lookups.
		DiscoverTopicViewHolder holder;
		if (convertView == null) {
			holder = new DiscoverTopicViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.discover_grid_item, null);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.topic_name_text);
			holder.avatar = (CircleImageView2) convertView
					.findViewById(R.id.topic_thumbnail_image);
			convertView.setTag(holder);
		} else {
			holder = (DiscoverTopicViewHolder) convertView.getTag();
		}
		DiscoverTopicInfo info = getItems().get(position);
		// A null item leaves the recycled view untouched and returns it as is.
		if (info != null) {
			if (!TextUtils.isEmpty(info.topicName)) {
				holder.titleText.setText(info.topicName);
			}
			// Both the image info and its id must be present before a load is started.
			if (info.imageInfo != null
					&& !TextUtils.isEmpty(info.imageInfo.imageId)) {
				loadImage(holder.avatar, info.imageInfo.imageId, 3);
			}
		}
		return convertView;
	}

}
