package com.renretec.manicure.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a coupon row (itemType 1). The adapter toggles divider per position.
 */
class CouponViewHolder {
	ImageView couponImage;
	TextView couponName;
	TextView realPrice;
	TextView marketPrice;
	View marketPriceLine;
	View marketPriceWrapper;
	TextView stockBadge;
	View divider;
}
