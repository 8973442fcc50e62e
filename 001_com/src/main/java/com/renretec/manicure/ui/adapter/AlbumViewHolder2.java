package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the three image slots, three text views. It is kept in the row's tag.
 */
class AlbumViewHolder2 {

	public ImageView[] images;
	public TextView titleView;
	public TextView detailView;
	public TextView fansView;

}
