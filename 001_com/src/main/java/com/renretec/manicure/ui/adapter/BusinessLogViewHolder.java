package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

/**
 * Holds the four text views of a log row and its adapter. It is stored as the row's tag.
 */
class BusinessLogViewHolder {

	final BusinessLogAdapter adapter;

	TextView titleView;
	TextView timeView;
	TextView amountView;
	TextView typeView;

	BusinessLogViewHolder(BusinessLogAdapter adapter) {
		this.adapter = adapter;
	}

}
