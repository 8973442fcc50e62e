/*
 * Caches the five view lookups of one follow-user row, which is kept as its view tag for reuse.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

import com.renretec.manicure.ui.view.CircleImageView2;

class FollowUserHolder {
	public CircleImageView2 avatarView;
	public TextView nameView;
	public TextView tagView;
	public TextView fansView;
	public TextView postsView;
}
