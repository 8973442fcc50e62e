/*
 * Caches the thumbnail, content, topic label and reply count views of one topic reply row.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TopicPostViewHolder {

	// 话题缩略图
	ImageView thumbnail;
	// 话题文字
	TextView contentText;
	// 话题主题标签
	TextView topicText;
	// 回复话题的数量
	TextView replyCountText;
}
