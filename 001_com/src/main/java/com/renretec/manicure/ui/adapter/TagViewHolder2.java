/*
 * Caches a tag row's remove image and text view for recycled rows.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TagViewHolder2{
	 ImageView imageView;
	 TextView textView;
}
