/*
 * Caches the avatar, nickname, time, post image and comment text views of one comment row, so
 * recycled rows skip the view lookups.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.ui.view.CircleImageView2;

public class CommentViewHolder {

    CircleImageView2 avatar;
    TextView nickText;
    TextView timeText;
    ImageView postImage;
    TextView contentText;

}
