package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;

/**
 * Holds the single photo view of a grid cell. The adapter reference is only stored.
 */
class PhotoViewHolder {
	final PhotoAdapter adapter;
	ImageView photo;

	PhotoViewHolder(PhotoAdapter adapter) {
		this.adapter = adapter;
	}
}
