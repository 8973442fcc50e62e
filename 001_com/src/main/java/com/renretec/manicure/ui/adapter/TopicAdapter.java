/*
 * Lays out topics as a header followed by rows of three cells, each cell showing a topic's avatar,
 * name and an optional hot mark. Position 0 has its own view type and is returned without binding.
 * Every later position p binds topics 3p-3 to 3p-1 through a TopicRowHolder. The index just past
 * the last topic becomes an add cell with a placeholder title. Cell clicks go through
 * TopicClickListener to the callback given to setListener.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.DiscoverTopicInfo;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.view.CircleImageView2;
import com.renretec.manicure.util.AppUtils;

public class TopicAdapter extends ImageListAdapter<DiscoverTopicInfo> {
	/**
	 * Field initialisers run after super(context) returns, so the inherited context is ready when
	 * this text is read.
	 */
	private final String emptyText = context.getResources().getString(R.string.discover_topic_place_holder);
	public TopicAdapter(Context context) {
		super(context);
	}
	/**
	 * Package-visible so that TopicClickListener reads the current callback at click time; while
	 * it is null, clicks are ignored.
	 */
	TopicClickCallback listener;
	public void setListener(TopicClickCallback listener) {
		this.listener = listener;
	}
	@Override
	public int getCount() {
		// Counts one header plus one row per started group of three topics. Example: 5 topics give
		// (5 + 2) / 3 + 1 = 3 positions, the header and two rows.
		return (getItems().size() + 2) / 3 + 1;
	}

	public int getRowType(int position) {
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return 0;
		} else {
			return getRowType(position);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicRowHolder holder = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
				case 0:
					convertView = View.inflate(context, R.layout.discover_column_item, null);
					// The header view is its own tag, so a recycled header is recovered below just
					// by reading the tag.
					convertView.setTag(convertView);
					return convertView;
				case 1:
					holder = new TopicRowHolder();
					convertView = View.inflate(context, R.layout.discover_grid_item_list, null);
					holder.avatars[0] = (CircleImageView2) convertView.findViewById(R.id.discover_topic_portrait_01);
					holder.avatars[1] = (CircleImageView2) convertView.findViewById(R.id.discover_topic_portrait_02);
					holder.avatars[2] = (CircleImageView2) convertView.findViewById(R.id.discover_topic_portrait_03);
					holder.avatars[0].setBorderColor(Color.TRANSPARENT);
					holder.avatars[1].setBorderColor(Color.TRANSPARENT);
					holder.avatars[2].setBorderColor(Color.TRANSPARENT);
					holder.titles[0] = (TextView) convertView.findViewById(R.id.discover_topic_title_01);
					holder.titles[1] = (TextView) convertView.findViewById(R.id.discover_topic_title_02);
					holder.titles[2] = (TextView) convertView.findViewById(R.id.discover_topic_title_03);
					holder.cells[0] = (LinearLayout) convertView.findViewById(R.id.discover_topic_cell01);
					holder.cells[1] = (LinearLayout) convertView.findViewById(R.id.discover_topic_cell02);
					holder.cells[2] = (LinearLayout) convertView.findViewById(R.id.discover_topic_cell03);
					holder.addContainers[0] = (FrameLayout) convertView.findViewById(R.id.discover_topic_container_01);
					holder.addContainers[1] = (FrameLayout) convertView.findViewById(R.id.discover_topic_container_02);
					holder.addContainers[2] = (FrameLayout) convertView.findViewById(R.id.discover_topic_container_03);
					holder.hotMarks[0] = convertView.findViewById(R.id.discover_topic_hot_01);
					holder.hotMarks[1] = convertView.findViewById(R.id.discover_topic_hot_02);
					holder.hotMarks[2] = convertView.findViewById(R.id.discover_topic_hot_03);
					convertView.setTag(holder);
					break;
			}
		} else {
			if (type == 0) {
				return (View) convertView.getTag();
			}
			holder = (TopicRowHolder) convertView.getTag();
		}
		// Covers the three topic indices of row p, and i % 3 picks the column. Example: row 2
		// visits topics 3, 4 and 5 in columns 0, 1 and 2.
		for(int i = position*3 - 1 - 2; i < position*3; i++) {
			if(i == getItems().size()) {
				// 底下第一行最后一个"＋"号
				holder.cells[i % 3].setVisibility(View.VISIBLE);
				holder.hotMarks[i % 3].setVisibility(View.INVISIBLE);
				// The container's tag caches its add image, so the image is created once per
				// container and only shown again on later binds.
				if (holder.addContainers[i % 3].getTag() != null) {
					holder.avatars[i % 3].setVisibility(View.GONE);
					((ImageView) holder.addContainers[i % 3].getTag()).setVisibility(View.VISIBLE);
					holder.titles[i % 3].setText(emptyText);
					holder.cells[i % 3].setClickable(false);
				} else {
					ImageView addBtn = new ImageView(context);
					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppUtils.dpToPx(context, 47), AppUtils.dpToPx(context, 47));
					layoutParams.gravity = Gravity.CENTER;
					addBtn.setLayoutParams(layoutParams);
					addBtn.setImageResource(R.drawable.fenxiang);
					holder.addContainers[i % 3].addView(addBtn);
					holder.addContainers[i % 3].setTag(addBtn);
					holder.avatars[i % 3].setVisibility(View.GONE);
					holder.titles[i % 3].setText(emptyText);
					holder.cells[i % 3].setClickable(false);
				}
			} else if(i>getItems().size()){
				// 底下第一行第2/3个
				holder.cells[i % 3].setVisibility(View.INVISIBLE);
				break;
			} else{
				// 正常显示
				holder.cells[i % 3].setVisibility(View.VISIBLE);
				// A recycled cell that once held the add image hides it, shows the avatar again
				// and becomes clickable before the topic is bound.
				if (holder.addContainers[i % 3].getTag() != null) {
					((ImageView) holder.addContainers[i % 3].getTag()).setVisibility(View.GONE);
					holder.avatars[i % 3].setVisibility(View.VISIBLE);
					holder.cells[i % 3].setClickable(true);
				}
				DiscoverTopicInfo topic = getItems().get(i);
				if(topic.isHot == 1) {
					holder.hotMarks[i % 3].setVisibility(View.VISIBLE);
				} else {
					holder.hotMarks[i % 3].setVisibility(View.INVISIBLE);
				}
				if (topic.imageInfo != null) {
					loadImageFromResource(holder.avatars[i % 3], topic.imageInfo.imageId, R.drawable.default_head_portrait, 0);
				}
				if (!TextUtils.isEmpty(topic.topicName)) {
					holder.titles[i % 3].setText(topic.topicName);
				}
				// A new listener is set on each bind and carries the topic's list index i, not the
				// row position.
				holder.cells[i % 3].setOnClickListener(new TopicClickListener(this, i));
			}
		}
		return convertView;
	}
}
