/*
 * Holds the cover, name and count views of one album row.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PhotoAlbumHolder {
	ImageView imageView;
	TextView nameView;
	TextView countView;
}
