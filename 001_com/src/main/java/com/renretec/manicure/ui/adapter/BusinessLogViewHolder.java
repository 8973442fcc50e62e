package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

/**
 * Holds the four text views of a log row. It is stored as the row's tag.
 */
class BusinessLogViewHolder {

	TextView titleView;
	TextView timeView;
	TextView amountView;
	TextView typeView;

}
