/*
 * Caches the four text views of a red packet row.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

class RedPacketViewHolder {
    TextView valueText;
    TextView nameText;
    TextView dateRangeText;
    TextView actionButton;
}
