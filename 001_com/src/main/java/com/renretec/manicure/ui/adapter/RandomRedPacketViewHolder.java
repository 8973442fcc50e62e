package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

/**
 * Holds the row's amount view and its adapter. It is stored as the row's tag.
 */
class RandomRedPacketViewHolder {

	final RandomRedPacketAdapter adapter;

	TextView valueView;

	RandomRedPacketViewHolder(RandomRedPacketAdapter adapter) {
		this.adapter = adapter;
	}

}
