/*
 * Holds only fields and no logic. Each starts null until the adapter assigns it, and being
 * package-private they are reached only from classes in this package.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Cached row views for AppointmentAdapter, stored as the row's tag between recycles.
 */
class AppointmentViewHolder {
    TextView orderIdText;
    ImageView orderImage;
    TextView orderTitleText;
    TextView priceText;
    TextView subscribeTimeText;
    TextView statusText;
    TextView payLabel;
    TextView payAmountText;
    TextView secondPayLabel;
    TextView secondPayText;
    RelativeLayout evaluateLayout;
    TextView evaluateText;
    TextView priceLabel;
    LinearLayout childPriceLayout;
    LinearLayout secondPayLayout;
    RelativeLayout payLayout;
    ImageView modeIcon;

}
