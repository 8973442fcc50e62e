package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one post row. The adapter reference is only stored.
 */
class PostViewHolder {
	final PostAdapter adapter;
	TextView titleText;
	TextView contentText;
	ImageView coverImage;

	PostViewHolder(PostAdapter owner) {
		this.adapter = owner;
	}
}
