/*
 * Caches a city row's letter view and name view for recycled rows.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

class CityViewHolder {
	TextView letterView;
	TextView nameView;
}
