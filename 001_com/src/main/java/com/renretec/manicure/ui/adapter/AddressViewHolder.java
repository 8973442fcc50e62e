/*
 * Caches the address row's text view so recycled rows skip the lookup.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

class AddressViewHolder {
	TextView textView;
}
