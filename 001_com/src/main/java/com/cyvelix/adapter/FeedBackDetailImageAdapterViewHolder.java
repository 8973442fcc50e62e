/*
 * Keeps the single image view of a grid cell, found once and reused through the cell's tag.
 */
package com.cyvelix.adapter;

import android.widget.ImageView;

class FeedBackDetailImageAdapterViewHolder {
	final FeedBackDetailImageAdapter adapter;
	ImageView imageView;
	FeedBackDetailImageAdapterViewHolder(FeedBackDetailImageAdapter adapter) {
		this.adapter = adapter;
	}
}
