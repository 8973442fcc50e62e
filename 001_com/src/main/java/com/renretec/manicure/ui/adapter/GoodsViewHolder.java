package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one goods row, kept in the row's tag by BaseGoodsAdapter.
 */
class GoodsViewHolder {
	ImageView image;
	TextView title;
	TextView price;
	TextView originalPrice;
}
