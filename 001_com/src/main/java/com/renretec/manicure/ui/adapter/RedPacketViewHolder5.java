package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

/**
 * Holds the row's three text views. It is stored as the row's tag.
 */
class RedPacketViewHolder5 {

	TextView amountView;
	TextView conditionView;
	TextView actionView;

}
