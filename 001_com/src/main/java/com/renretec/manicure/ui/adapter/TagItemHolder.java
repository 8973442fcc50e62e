/*
 * Holds the content area, icon, label and add icon of one tag cell.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class TagItemHolder {
	View contentView;
	ImageView icon;
	TextView label;
	ImageView addIcon;
}
