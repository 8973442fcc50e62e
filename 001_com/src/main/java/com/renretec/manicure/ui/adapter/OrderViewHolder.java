package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one order row.
 */
class OrderViewHolder {
	ImageView coverImage;
	TextView titleText;
	TextView statusText;
	TextView timeText;
	TextView countText;
	TextView priceText;
	TextView actionText;
	TextView hintText;
}
