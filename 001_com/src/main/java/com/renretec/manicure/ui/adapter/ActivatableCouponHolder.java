package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached row views for ActivatableCouponAdapter, kept in the row's tag between recycles.
 */
class ActivatableCouponHolder {
    final ActivatableCouponAdapter owner;
    TextView orderIdView;
    ImageView imageView;
    TextView titleView;
    TextView priceView;
    TextView countView;
    TextView periodView;
    TextView actionView;

    ActivatableCouponHolder(ActivatableCouponAdapter owner) {
        this.owner = owner;
    }

}
