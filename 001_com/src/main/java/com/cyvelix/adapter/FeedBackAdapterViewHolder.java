/*
 * Caches a row's date, title and status texts and its unread indicator, found once at inflation
 * and reused through the view tag.
 */
package com.cyvelix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FeedBackAdapterViewHolder {
	final FeedBackAdapter adapter;
	TextView date;
	TextView title;
	TextView status;
	ImageView statusImageView;

	FeedBackAdapterViewHolder(FeedBackAdapter adapter) {
		this.adapter = adapter;
	}
}
