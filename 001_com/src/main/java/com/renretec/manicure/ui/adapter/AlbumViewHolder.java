package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Cached row views for MyAlbumAdapter. images always holds exactly three slots.
 */
class AlbumViewHolder {

	public RelativeLayout container;
	public LinearLayout imageRow;
	public ImageView[] images;
	public TextView title;
	public ImageView moreButton;

}
