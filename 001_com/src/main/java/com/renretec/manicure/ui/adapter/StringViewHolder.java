/*
 * Caches the string row's text view for recycled rows.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

class StringViewHolder {
	TextView textView;
}
