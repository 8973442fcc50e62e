/*
 * Holds a thumbnail, a title and an overlay view for one slide row.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SlideViewHolder {
	ImageView thumbnail;
	TextView title;
	ImageView overlay;
}
