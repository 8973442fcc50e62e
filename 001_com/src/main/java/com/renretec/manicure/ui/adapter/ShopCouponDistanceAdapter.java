/*
 * Binds coupons into list rows with cover, name, prices, the distance from the user to the store,
 * and a sold-out or buyer-count tag. The user's coordinates come in through the constructor and
 * the store's through setShopCouponEntity. Both are read in getView, so one store location serves
 * every row.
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
import com.renretec.manicure.util.GeoDistance;
import com.renretec.manicure.util.TextHelper;

public class ShopCouponDistanceAdapter extends ImageListAdapter<ShopCouponEntity.ShopCoupon> {

    
    /**
     * The coordinates are kept as strings and handed to GeoDistance unparsed.
     */
    private String userLongitude;
    private String userLatitude;
    private ShopCouponEntity shopCouponEntity;
    
    public ShopCouponDistanceAdapter(Context context, String userLongitude, String userLatitude) {
        super(context);
        this.userLongitude = userLongitude;
        this.userLatitude = userLatitude;
    }
    
    /**
     * Only the entity's store info is read, for the store's coordinates; until it is set, no row
     * gets a distance.
     */
    public void setShopCouponEntity(ShopCouponEntity shopCouponEntity) {
        this.shopCouponEntity = shopCouponEntity;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ShopCouponDistanceViewHolder vh = null;
        
        if(v == null) {
            vh = new ShopCouponDistanceViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.shop_coupon_item_distance, null);
            vh.cover = (ImageView) v.findViewById(R.id.cover);
            // 已售罄标签
            vh.stockTag = (TextView) v.findViewById(R.id.stock_tag);
            vh.couponName = (TextView) v.findViewById(R.id.name);
            vh.realPrice = (TextView) v.findViewById(R.id.real_price);
            vh.marketPrice = (TextView) v.findViewById(R.id.market_price);
            vh.shopName = (TextView) v.findViewById(R.id.shop_name);
            vh.distanceText = (TextView) v.findViewById(R.id.distance);
            
            v.setTag(vh);
        } else {
            vh = (ShopCouponDistanceViewHolder) v.getTag();
        }
        
        ShopCouponEntity.ShopCoupon item = items.get(position);
        
        // 设置封面
        vh.cover.setImageDrawable(context.getResources().getDrawable(
                R.drawable.pic_default));
        // The default picture is set before loading, so a reused row does not show the old cover
        // meanwhile.
        loadImageWithFade(vh.cover, item.couponsCover, 300, 300,
                R.drawable.pic_default, 0);
        vh.couponName.setText(item.couponsName);
        vh.realPrice.setText("￥"+item.realPrice);
        vh.marketPrice.setText("￥"+item.marketPrice);
        
        // A distance is computed only when the entity, its store info and all four coordinate
        // strings are present and non-empty; otherwise this call leaves the distance text
        // unwritten.
        if(userLongitude!=null&&!TextUtils.isEmpty(userLongitude)
                &&userLatitude!=null&&!TextUtils.isEmpty(userLatitude)
                &&shopCouponEntity!=null&&shopCouponEntity.storeInfo!=null
                &&shopCouponEntity.storeInfo.storeLongitude!=null&&!TextUtils.isEmpty(shopCouponEntity.storeInfo.storeLongitude)
                &&shopCouponEntity.storeInfo.storeLatitude!=null&&!TextUtils.isEmpty(shopCouponEntity.storeInfo.storeLatitude)) {
            
            // 计算距离
            double distance = GeoDistance.distanceFromStrings(userLongitude, 
                    userLatitude, 
                    shopCouponEntity.storeInfo.storeLongitude, 
                    shopCouponEntity.storeInfo.storeLatitude);
            vh.distanceText.setText(TextHelper.formatDecimal(distance));
        }
        
        // 是否售罄
        if (item.couponsStock == 0L) {
            // A stock of exactly 0 shows the sold-out background with empty text. Any other stock
            // shows the tag visible, with no background, orange text and the buyer count, such as
            // 12人购买.
            vh.stockTag.setBackgroundResource(R.drawable.shop_coupon_stock_tag);
            vh.stockTag.setText("");
        } else {
            vh.stockTag.setVisibility(View.VISIBLE);
            vh.stockTag.setBackgroundResource(R.color.transparent);
            vh.stockTag.setTextColor(context.getResources().getColor(R.color.orange));
            vh.stockTag.setText(item.buyInstanceAmount+"人购买");
        }
        
        return v;
    }
}
