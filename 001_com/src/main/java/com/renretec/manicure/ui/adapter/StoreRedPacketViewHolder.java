package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches a row's looked-up views, including storeNameView. It is stored as the row's tag.
 */
class StoreRedPacketViewHolder {

	RelativeLayout backgroundView;
	ImageView iconView;
	ImageView sideIconView;
	ImageView cornerIconView;
	TextView prefixView;
	TextView valueView;
	TextView conditionView;
	TextView nameView;
	TextView storeNameView;
	TextView timeView;

}
