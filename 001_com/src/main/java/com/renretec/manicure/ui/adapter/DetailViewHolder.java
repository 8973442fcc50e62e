/*
 * Holds the name text, time text and divider views of one detail row.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;
import android.widget.TextView;

class DetailViewHolder {
	TextView nameText;
	TextView timeText;
	View divider;
}
