/*
 * Caches the icon, check mark and label views of one icon-label cell for reuse.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.ui.view.RoundedImageView;

class IconLabelViewHolder {
	RoundedImageView icon;
	ImageView checkMark;
	TextView label;
}
