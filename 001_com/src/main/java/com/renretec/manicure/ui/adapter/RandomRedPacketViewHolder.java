package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

/**
 * Holds the row's amount view. It is stored as the row's tag.
 */
class RandomRedPacketViewHolder {

	TextView valueView;

}
