package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the three image slots, three text views and the adapter. It is kept in the row's tag.
 */
class AlbumViewHolder2 {

	final AlbumAdapter3 adapter;

	public ImageView[] images;
	public TextView titleView;
	public TextView detailView;
	public TextView fansView;

	AlbumViewHolder2(AlbumAdapter3 adapter) {
		this.adapter = adapter;
	}

}
