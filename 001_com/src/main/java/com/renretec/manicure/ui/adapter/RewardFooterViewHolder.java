/*
 * Holds the description TextView of the footer row in RedPacketRewardAdapter.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

/**
 * 赠送描述
 */
class RewardFooterViewHolder {


    TextView descriptionText;
}
