/*
 * Holds a help row's title view so that recycled rows skip the lookup.
 */
package com.cyvelix.adapter;

import android.widget.TextView;

class HelpCenterAdapterViewHolder {
	final HelpCenterAdapter adapter;
	TextView title;
	
	HelpCenterAdapterViewHolder(HelpCenterAdapter adapter) {
		this.adapter = adapter;
	}
}
