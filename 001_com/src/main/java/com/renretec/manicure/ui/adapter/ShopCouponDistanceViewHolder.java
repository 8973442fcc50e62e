/*
 * Caches the cover, stock tag, name, prices, shop name and distance views of one row for
 * ShopCouponDistanceAdapter.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShopCouponDistanceViewHolder {
    // 缩略图
    ImageView cover;
    // 已售罄标签
    TextView stockTag;
    // 券名称
    TextView couponName;
    // 优惠价格
    TextView realPrice;
    // 原价
    TextView marketPrice;
    // 位置
    TextView shopName;
    // 距离
    TextView distanceText;
}
