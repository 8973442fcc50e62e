/*
 * Builds each reply row under a topic: a square thumbnail, reply content, the topic name in a
 * color picked by name, and a reply count. Rows are reused through TopicPostViewHolder, and this
 * adapter reads the post_content, topic_name and comment_num fields of PostEntity.Post.
 */
package com.renretec.manicure.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.TextHelper;

/**
 * 话题下的回复数据
 * 
 */
public class TopicPostAdapter extends ImageListAdapter<PostEntity.Post> {

	public TopicPostAdapter(Context context) {
		super(context);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicPostViewHolder holder;
		if (convertView == null) {
			holder = new TopicPostViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.topic_replies_item, null);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.topic_thumbnail_image);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.topic_replise_content);
			holder.topicText = (TextView) convertView
					.findViewById(R.id.post_content_text);
			holder.replyCountText = (TextView) convertView
					.findViewById(R.id.topic_replise_count);
			convertView.setTag(holder);
		} else {
			holder = (TopicPostViewHolder) convertView.getTag();
		}
		PostEntity.Post post = getItems().get(position);
		// A null post leaves the recycled row as it was.
		if (post != null) {
			if (post.imageInfo != null
					&& !TextUtils.isEmpty(post.imageInfo.imageId)) {
				// The image is requested at 75 dp on each side with a fade; without an image id
				// the placeholder is shown.
				loadImageWithFade(holder.thumbnail, post.imageInfo.imageId,
						AppUtils.dpToPx(context, 75.0f),
						AppUtils.dpToPx(context, 75.0f),
						R.drawable.default_small, 0);
			} else {
				holder.thumbnail.setImageResource(R.drawable.default_small);
			}
			if (!TextUtils.isEmpty(post.post_content)) {
				holder.contentText.setText(post.post_content);
			} else {
				holder.contentText.setText("");
			}
			if (!TextUtils.isEmpty(post.topic_name)) {
				holder.topicText.setText(post.topic_name);

				// Four exact topic names each get their own color, and any other name keeps this
				// default; the second match sets the same value as the default.
				String topicNameColor = "#6F5008";
				if (TextUtils.equals(post.topic_name, "\u7f8e\u7532\u6280\u672f")) {
					topicNameColor = "#9A3A12";
				} else if (TextUtils.equals(post.topic_name, "\u62db\u8058\u5e94\u8058")) {
					topicNameColor = "#6F5008";
				} else if (TextUtils.equals(post.topic_name, "\u4e8c\u624b\u8f6c\u8ba9")) {
					topicNameColor = "#4E6312";
				} else if (TextUtils.equals(post.topic_name, "\u5e97\u94fa\u7ecf\u8425")) {
					topicNameColor = "#404B6F";
				}
				// Color.parseColor receives only the fixed hex strings above, so it always gets a
				// valid color.
				holder.topicText.setTextColor(Color.parseColor(topicNameColor));
			} else {
				holder.topicText.setText("");
			}
			// The formatted count is followed by a fixed text suffix.
			holder.replyCountText
					.setText(TextHelper.formatCount(context,
							post.comment_num + "") + "个回复");
		}
		return convertView;
	}

}
