/*
 * Caches the icon, title and arrow views of a filter menu header row.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FilterMenuGroupHolder {
	
	ImageView icon;
	TextView titleText;
	ImageView arrowIcon;
	
}
