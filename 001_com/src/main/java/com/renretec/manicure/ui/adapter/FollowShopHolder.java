package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a followed shop row's views in its tag, so lookups run only once per inflated row.
 */
class FollowShopHolder {
	public ImageView logoView;
	public TextView nameView;
	public TextView postNumView;
	public TextView subNumView;
	public TextView distanceView;
	public TextView areaView;
	public ImageView couponView;
	public ImageView subscribeView;
	public ImageView subscribedView;
	public ImageView redDotView;
	public ImageView verifyView;
	public TextView starView;
}
