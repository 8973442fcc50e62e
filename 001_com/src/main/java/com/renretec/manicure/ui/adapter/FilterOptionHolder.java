/*
 * Caches the title text view of one filter option cell.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

public class FilterOptionHolder {

	public TextView textView;

}
