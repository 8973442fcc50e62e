package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Cached row views for AlbumAdapter2. images always holds exactly three slots.
 */
class AlbumViewHolder {

	final AlbumAdapter2 adapter;
	public RelativeLayout container;
	public LinearLayout imageRow;
	public ImageView[] images;
	public TextView title;
	public ImageView moreButton;

	AlbumViewHolder(AlbumAdapter2 adapter) {
		this.adapter = adapter;
	}

}
