package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

/**
 * Caches the letter and name text views of one city row.
 */
class CityViewHolder {
	final CityListAdapter adapter;
	TextView letterView;
	TextView nameView;
	
	CityViewHolder(CityListAdapter adapter) {
		this.adapter = adapter;
	}
}
