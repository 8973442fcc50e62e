/*
 * Caches the views of one fan row for PostFansAdapter, which fills them on inflation and gets them
 * back later through the row's tag.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

import com.renretec.manicure.ui.view.CircleImageView2;

class FansViewHolder2
{
	public CircleImageView2 avatar;
	public TextView nameText;
	public TextView fansText;
	public TextView typeText;
	public TextView postText;
	final PostFansAdapter adapter;
	FansViewHolder2(PostFansAdapter fadapter)
	{adapter = fadapter;
		
	}
}
