/*
 * Holds the total-amount TextView of the summary row in RedPacketRewardAdapter.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

/**
 * 红包统计
 */
class RewardTotalViewHolder {


    TextView totalText;
}
