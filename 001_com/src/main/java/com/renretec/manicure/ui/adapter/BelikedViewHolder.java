/*
 * Caches the avatar, nickname, time and post image views of one liked-message row so that recycled
 * rows can reuse them.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.ui.view.CircleImageView2;

public class BelikedViewHolder {

    CircleImageView2 avatarImage;
    TextView nickText;
    TextView timeText;
    ImageView postImage;
}
