/*
 * Holds a store row's name and distance views for GroupPurchaseStylesAdapter.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

class StoreViewHolder {
	TextView storeNameView;
	TextView distanceView;
}
