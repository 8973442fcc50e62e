package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;

/**
 * Holds the row's single image view and its adapter. It is stored as the row's tag.
 */
class PostImageViewHolder {

	final PostImageAdapter adapter;

	ImageView imageView;

	PostImageViewHolder(PostImageAdapter adapter) {
		this.adapter = adapter;
	}

}
