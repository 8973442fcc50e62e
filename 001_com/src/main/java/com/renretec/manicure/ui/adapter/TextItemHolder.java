/*
 * Holds the single label view of one selectable text row.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

public class TextItemHolder {
	TextView label;
}
