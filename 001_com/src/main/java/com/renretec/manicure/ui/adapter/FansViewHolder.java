/*
 * Caches the five views of one FansAdapter row, kept as the row's tag for reuse.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

import com.renretec.manicure.ui.view.CircleImageView2;

public class FansViewHolder {

	public CircleImageView2 avatar;
	public TextView nickText;
	public TextView typeText;
	public TextView followersText;
	public TextView postsText;

}
