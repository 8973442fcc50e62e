/*
 * Caches the views of one AlbumListAdapter row, kept as its tag; images holds three thumbnail
 * slots.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AlbumListViewHolder {

	public RelativeLayout container;
	public LinearLayout imageRow;
	public ImageView[] images;
	public TextView title;

}
