/*
 * Caches the views of one two-cell row for ManicuristStoreAdapter. Each array holds one entry per
 * cell, with index 0 for item_layout_0 and index 1 for item_layout_1.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.ui.view.CircleImageView2;

class StoreManicuristViewHolder {
    // 布局
    public RelativeLayout[] itemLayouts;
    // 美甲师信息容器
    public RelativeLayout[] containers;
    // 头像
    public CircleImageView2[] avatars;
    // 名字
    public TextView[] nicks;
    // 粉丝数
    public TextView[] fansCounts;
    // 作品数
    public TextView[] postCounts;
    // 美甲师认证标志
    public TextView[] verifyTags;
    // 挽回美甲师容器
    public LinearLayout[] extraLayouts;
}
