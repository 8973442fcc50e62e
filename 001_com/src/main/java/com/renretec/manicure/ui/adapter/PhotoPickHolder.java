/*
 * Holds the single image view of one picker cell for reuse.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;

class PhotoPickHolder {
	ImageView imageView;
}
