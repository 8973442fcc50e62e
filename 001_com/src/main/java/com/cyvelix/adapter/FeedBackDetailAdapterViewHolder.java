/*
 * Holds the child views of one comment row, including the attachment grid, the status spinner and
 * the failure icon, so that getView can rebind a recycled row without looking them up again.
 */
package com.cyvelix.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvelix.view.NoScrollGridView;

class FeedBackDetailAdapterViewHolder {
	final FeedBackDetailAdapter adapter;
	TextView tvName;
	TextView tvDate;
	TextView tvContent;
	NoScrollGridView gridView;
	ProgressBar progressBar;
	ImageView failedImageView;
	FeedBackDetailAdapterViewHolder(FeedBackDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
