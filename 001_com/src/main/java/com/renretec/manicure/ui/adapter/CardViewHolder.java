/*
 * Groups the views of one card row: a check box, two icons, four text views, an avatar view and
 * two layouts, kept together for reuse.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.ui.view.CircleImageView2;

class CardViewHolder {
	CheckBox selectBox;
	ImageView leftIcon;
	ImageView rightIcon;
	TextView nameView;
	TextView subtitleView;
	TextView stateView;
	TextView timeView;
	CircleImageView2 avatarView;
	RelativeLayout infoLayout;
	FrameLayout container;
}
