/*
 * Holds the seven views of one CouponListAdapter row, cached as the row view's tag.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CouponHolder {
    TextView orderIdView;
    ImageView imageView;
    TextView titleView;
    TextView priceView;
    TextView countView;
    TextView periodView;
    TextView actionView;

}
