package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one order row. The adapter reference is only stored.
 */
class OrderViewHolder {
	final MixCouponAdapter adapter;
	ImageView coverImage;
	TextView titleText;
	TextView statusText;
	TextView timeText;
	TextView countText;
	TextView priceText;
	TextView actionText;
	TextView hintText;

	OrderViewHolder(MixCouponAdapter adapter) {
		this.adapter = adapter;
	}
}
