/*
 * Caches the title and thumbnail views of one discover-topic grid row.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

import com.renretec.manicure.ui.view.CircleImageView2;

class DiscoverTopicViewHolder {

	// 话题文字
	TextView titleText;
	// 话题缩略图
	CircleImageView2 avatar;
}
