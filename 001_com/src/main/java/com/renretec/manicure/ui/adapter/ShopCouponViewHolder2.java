/*
 * Caches the cover, icon, buyer count, validity, name and price views of one coupon row for
 * ShopCouponAdapter2.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShopCouponViewHolder2 {
    ImageView cover;
    ImageView icon;
    // 购买人数标签
    TextView buyCount;
    // 有效期
    TextView validPeriod;
    // 券名称
    TextView couponName;
    // 优惠价格
    TextView realPrice;
    // 原价
    TextView marketPrice;
}
