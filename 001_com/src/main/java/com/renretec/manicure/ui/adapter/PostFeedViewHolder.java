/*
 * Caches the views of one post-feed row.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PostFeedViewHolder {
	ImageView thumbnail;
	ImageView videoIcon;
	TextView contentText;
	TextView likeCountText;
	TextView commentCountText;
	TextView timeText;
}
