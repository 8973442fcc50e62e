/*
 * Binds shop coupons into list rows showing cover, name, sale and market prices, a validity range
 * and the number of buyers. Each row's views are cached in a ShopCouponViewHolder2 through the
 * view tag. They are refilled from the item at the requested position.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.ShopCouponEntity;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.util.DateUtils;

public class ShopCouponAdapter2 extends ImageListAdapter<ShopCouponEntity.ShopCoupon> {

    public ShopCouponAdapter2(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ShopCouponViewHolder2 vh = null;
        if (v == null) {
            vh = new ShopCouponViewHolder2();
            v = LayoutInflater.from(context).inflate(R.layout.shop_coupon_item2, null);
            vh.cover = (ImageView) v.findViewById(R.id.cover);
            vh.icon = (ImageView) v.findViewById(R.id.type);
            vh.buyCount = (TextView) v.findViewById(R.id.buy_count);
            vh.validPeriod = (TextView) v.findViewById(R.id.valid_period);
            vh.couponName = (TextView) v.findViewById(R.id.name);
            vh.realPrice = (TextView) v.findViewById(R.id.real_price);
            vh.marketPrice = (TextView) v.findViewById(R.id.market_price);

            v.setTag(vh);
        } else {
            vh = (ShopCouponViewHolder2) v.getTag();
        }

        ShopCouponEntity.ShopCoupon item = items.get(position);

        // 设置封面
        vh.cover.setImageDrawable(context.getResources().getDrawable(
                R.drawable.pic_default));
        // The cover is set to the default picture before loading, so a reused row does not show
        // the previous coupon's cover while the new one fades in.
        loadImageWithFade(vh.cover, item.couponsCover, 300, 300,
                R.drawable.pic_default, 0);

        vh.couponName.setText(item.couponsName);
        vh.realPrice.setText("￥" + item.realPrice);
        vh.marketPrice.setText("￥" + item.marketPrice);

        String start = "";
        String end = "";
        // Each end of the range is shown as yyyy-MM-dd only when its string is non-empty and
        // parses; otherwise that side stays empty.
        if (!TextUtils.isEmpty(item.validPeriodBegin)
                && DateUtils.parseDate(item.validPeriodBegin) != null) {
            start = DateUtils.formatDate(DateUtils.parseDate(
                    item.validPeriodBegin).getTime(), "yyyy-MM-dd");
        }
        if (!TextUtils.isEmpty(item.validPeriodEnd)
                && DateUtils.parseDate(item.validPeriodEnd) != null) {
            end = DateUtils.formatDate(DateUtils.parseDate(item.validPeriodEnd)
                    .getTime(), "yyyy-MM-dd");
        }

        // The pieces join in the order start, 至, end, 有效. With both ends missing, the text is just
        // 至有效, and a missing start makes it begin with 至.
        vh.validPeriod.setText(start + "至" + end + "有效");
        vh.buyCount.setText(item.buyInstanceAmount+"人已购买");
        return v;
    }
}
