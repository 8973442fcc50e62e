/*
 * Caches the avatar, nickname, time and message text views of one private message row.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

import com.renretec.manicure.ui.view.CircleImageView2;

public class PrivateViewHolder {

    CircleImageView2 avatar;
    TextView nickText;
    TextView timeText;
    TextView contentText;
}
