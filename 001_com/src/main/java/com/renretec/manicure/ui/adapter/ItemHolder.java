/*
 * Groups one image view and six text views of a list row into package-visible fields.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** Holder for UI items */
class ItemHolder {
    TextView orderIdView;
    ImageView imageView;
    TextView titleView;
    TextView priceView;
    TextView countView;
    TextView periodView;
    TextView actionView;

}
