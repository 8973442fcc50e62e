/*
 * Caches the hour text and selection indicator of one time slot row.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TimeSlotViewHolder {
	TextView hourText;
	ImageView indicator;
}
