/*
 * Caches a row's label TextView, kept as the row's tag by StringListAdapter.
 */
package com.renretec.manicure.util;

import android.widget.TextView;

class TextViewHolder {

	final StringListAdapter adapter;

	TextView label;

	TextViewHolder(StringListAdapter adapter) {
		this.adapter = adapter;
	}
}
