package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one post row.
 */
class PostViewHolder {
	TextView titleText;
	TextView contentText;
	ImageView coverImage;
}
