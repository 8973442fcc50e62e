/*
 * Caches the views of one product-and-store row: image, texts, star, follow and VIP badges.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class DoManicureViewHolder2 {

	ImageView image;
	TextView titleText;
	TextView storeNameText;
	View vipBadge;
	View followBadge;
	TextView distanceText;
	TextView priceText;
	TextView salesText;
	View starBadge;
}
