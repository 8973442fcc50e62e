/*
 * Holds a shop coupon row's child views, including the market price line and its wrapper, for
 * ShopCouponAdapter to refill.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ShopCouponViewHolder {

	ImageView couponImage;
	TextView storeName;
	TextView distance;
	TextView couponName;
	TextView realPrice;
	TextView marketPrice;
	TextView stockBadge;
	View marketPriceLine;
	View marketPriceWrapper;
}
