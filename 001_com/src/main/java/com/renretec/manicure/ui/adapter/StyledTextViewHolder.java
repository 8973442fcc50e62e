/*
 * Caches the styled row's text view for recycled rows.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

class StyledTextViewHolder {
	TextView textView;
}
