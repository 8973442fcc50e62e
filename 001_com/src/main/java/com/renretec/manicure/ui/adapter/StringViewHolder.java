package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

/**
 * Caches the single text view of a string list row.
 */
class StringViewHolder {
	final StringListAdapter adapter;
	TextView textView;
	
	StringViewHolder(StringListAdapter adapter){
		this.adapter = adapter;
	}
}
