package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;

/**
 * Holds the row's single image view. It is stored as the row's tag.
 */
class PostImageViewHolder {

	ImageView imageView;

}
