/*
 * Caches a red packet row's three text views, its background image and its check image.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RedPacketViewHolder3{
	
	TextView amountView;
	TextView nameView;
	TextView dateView;
	ImageView backgroundView;
	ImageView checkView;
}
