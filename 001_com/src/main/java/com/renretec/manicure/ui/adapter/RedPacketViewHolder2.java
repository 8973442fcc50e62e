/*
 * Holds the eleven views RedPacketAdapter2 finds once per inflated row and keeps in the row's tag
 * for reuse.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RedPacketViewHolder2 {
	
	ImageView icon;
	TextView typeLabel;
	TextView valueText;
	TextView minOrderText;
	ImageView statusIcon;
	TextView nameText;
	TextView storeText;
	TextView timeText;
	RelativeLayout background;
	ImageView stamp;
	ImageView badge;
}
