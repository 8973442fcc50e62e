/*
 * Caches the header row's single text view so recycled header rows skip the lookup.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

class HeaderViewHolder {
	TextView headerView;
}
