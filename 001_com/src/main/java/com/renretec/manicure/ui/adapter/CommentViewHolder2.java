/*
 * Plain holder for the views that make up one comment row, filled by whoever inflates the row; it
 * has no behaviour of its own.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.ui.view.CircleImageView2;

class CommentViewHolder2
{
	CircleImageView2 avatar;
	LinearLayout likeLayout;
	LinearLayout replyLayout;
	ImageView likeIcon;
	TextView likeText;
	TextView nameText;
	TextView contentText;
	TextView timeText;
	TextView replyText;
	RelativeLayout rootLayout;
}
