package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;

/**
 * Holds the single photo view of a grid cell.
 */
class PhotoViewHolder {
	ImageView photo;
}
