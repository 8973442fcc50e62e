/*
 * Holds the container, value text, status text and status icon of one red packet row, for reuse by
 * RedPacketAdapter4.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RedPacketViewHolder4 {
    // 容器
    RelativeLayout container;
    // 红包金额
    TextView valueText;
    // 红包状态
    TextView statusText;
    // 已使用标志
    ImageView statusIcon;
}
