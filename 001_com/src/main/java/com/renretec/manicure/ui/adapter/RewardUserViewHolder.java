/*
 * Caches the avatar, name, phone, status and amount views of one rewarding-user row in
 * RedPacketRewardAdapter.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 打赏用户条目
 */
class RewardUserViewHolder {


    ImageView avatar;
    TextView nickNameText;
    TextView phoneText;
    TextView statusText;
    TextView rewardText;
}
