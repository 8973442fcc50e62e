/*
 * Keeps a user-field row's name and value views for reuse through the view tag.
 */
package com.cyvelix.adapter;

import android.widget.TextView;

class UserFieldAdapterViewHolder {
	final UserFieldAdapter adapter;
	TextView name;
	TextView value;
	UserFieldAdapterViewHolder(UserFieldAdapter adapter) {
		this.adapter = adapter;
	}
}
