package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

/**
 * Holds the row's three text views and its adapter. It is stored as the row's tag.
 */
class RedPacketViewHolder5 {

	final RedPacketListAdapter adapter;

	TextView amountView;
	TextView conditionView;
	TextView actionView;

	RedPacketViewHolder5(RedPacketListAdapter adapter) {
		this.adapter = adapter;
	}

}
