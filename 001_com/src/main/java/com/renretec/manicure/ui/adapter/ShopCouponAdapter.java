/*
 * Renders each ShopCoupon as one row with cover image, store name, distance, coupon name, prices
 * and stock badge. Distance is computed during binding from the device location stored in
 * LocationPrefs and the store's coordinates, and is shown only while
 * GroupPurchaseListActivity.inCurrentCity is set. The price and badge steps match the coupon rows
 * of GroupPurchaseStylesAdapter.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.ShopCouponEntity.ShopCoupon;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.activity.GroupPurchaseListActivity;
import com.renretec.manicure.util.GeoDistance;
import com.renretec.manicure.util.ScreenUtils;
import com.renretec.manicure.util.TextHelper;

public class ShopCouponAdapter extends ImageListAdapter<ShopCoupon> {

	public ShopCouponAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ShopCouponViewHolder holder = null;
		if (convertView == null) {
			holder = new ShopCouponViewHolder();
			convertView = View.inflate(context, R.layout.item_shop_coupon, null);
			holder.couponImage = (ImageView) convertView.findViewById(R.id.coupons_cover);
			holder.storeName = (TextView) convertView.findViewById(R.id.shop_name);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
			holder.couponName = (TextView) convertView.findViewById(R.id.coupons_name);
			holder.realPrice = (TextView) convertView.findViewById(R.id.real_price);
			holder.marketPrice = (TextView) convertView.findViewById(R.id.market_price);
			holder.stockBadge = (TextView) convertView.findViewById(R.id.badge);
			holder.marketPriceLine = convertView.findViewById(R.id.market_price_line);
			holder.marketPriceWrapper = convertView.findViewById(R.id.market_price_wrapper);
			convertView.setTag(holder);
		} else {
			holder = (ShopCouponViewHolder) convertView.getTag();
		}
		
		ShopCoupon shopCoupon = items.get(position);
		
		// The placeholder goes in first so a recycled row does not keep the last cover; the load
		// asks for the view's current width and height.
		holder.couponImage.setImageDrawable(context.getResources().getDrawable(R.drawable.default_cell_icon));
		if (!TextUtils.isEmpty(shopCoupon.couponsCover)) {
			loadImageWithFade(holder.couponImage, shopCoupon.couponsCover, holder.couponImage.getWidth(), 
					holder.couponImage.getHeight(), R.drawable.default_cell_icon, 0);
		}
		
		if (shopCoupon.storeInfo != null) {
			if (!TextUtils.isEmpty(shopCoupon.storeInfo.storeName)) {
				holder.storeName.setText(shopCoupon.storeInfo.storeName);
			} else {
				holder.storeName.setText("");
			}
			
			// The static flag is read on every bind, so a change affects only rows bound
			// afterwards.
			if (GroupPurchaseListActivity.inCurrentCity) {
				holder.distance.setVisibility(View.VISIBLE);
				
				// If any of the four coordinate strings is empty, the distance is blanked instead
				// of computed.
				if (TextUtils.isEmpty(LocationPrefs.getInstance(context).getLatitude())
						|| TextUtils.isEmpty(LocationPrefs.getInstance(context).getLongitude())
						|| TextUtils.isEmpty(shopCoupon.storeInfo.storeLatitude)
						|| TextUtils.isEmpty(shopCoupon.storeInfo.storeLongitude)) {
					holder.distance.setText("");
				} else { 
					try {
						// Arguments are passed longitude before latitude and device before store;
						// a NumberFormatException or a negative result leaves the field empty.
						double distance = GeoDistance.distanceFromStrings(LocationPrefs.getInstance(context).getLongitude(), LocationPrefs.getInstance(context).getLatitude(), shopCoupon.storeInfo.storeLongitude, shopCoupon.storeInfo.storeLatitude);
						if (distance >= 0) {
							String distanceString = TextHelper.formatDecimal(distance);
							holder.distance.setText(distanceString);
						} else {
							holder.distance.setText("");
						}
					} catch (NumberFormatException e) {
						holder.distance.setText("");
					}
				}
			} else {
				holder.distance.setVisibility(View.GONE);
			}
		} else {
			// Without store info, both texts are blanked, but the distance view keeps whatever
			// visibility it last had.
			holder.storeName.setText("");
			holder.distance.setText("");
		}
			
		if (!TextUtils.isEmpty(shopCoupon.couponsName)) {
			holder.couponName.setText(shopCoupon.couponsName);
		} else {
			holder.couponName.setText("");
		}
		
		// A non-positive price shows nothing instead of 0.
		if (shopCoupon.realPrice > 0) {
			holder.realPrice.setText(shopCoupon.realPrice + "");
		} else {
			holder.realPrice.setText("");
		}
		
		if (shopCoupon.marketPrice > 0) {
			holder.marketPrice.setText(shopCoupon.marketPrice + "");
			
			// XXX: fixing layout -- stretch to fit original text length
			ViewGroup.LayoutParams wrapperLP = holder.marketPriceWrapper.getLayoutParams();
			// Zeroing the wrapper and measuring the price line makes the wrapper width equal the
			// line's measured width for the current text.
			wrapperLP.width = 0;
			ScreenUtils.measureView(holder.marketPriceLine);
			int measuredWidth = holder.marketPriceLine.getMeasuredWidth();
			wrapperLP.width = measuredWidth;
		} else {
			holder.marketPrice.setText("");
		}
		
		// A stock of exactly 0 shows the promotion background with no text; otherwise a positive
		// buyInstanceAmount shows, for example, 3 followed by more_stock in black on white;
		// anything else gives an empty white badge.
		if (shopCoupon.couponsStock == 0) {
			holder.stockBadge.setBackgroundResource(R.drawable.badge_promte);
			holder.stockBadge.setText("");
		} else if (shopCoupon.buyInstanceAmount > 0) {
			
			holder.stockBadge.setVisibility(View.VISIBLE);
			holder.stockBadge.setBackgroundResource(R.color.white);
			holder.stockBadge.setTextColor(context.getResources().getColor(R.color.text_black));
			holder.stockBadge.setText("" + shopCoupon.buyInstanceAmount + context.getString(R.string.more_stock));
		} else {
			holder.stockBadge.setBackgroundResource(R.color.white);
			holder.stockBadge.setText("");
		}
		
		return convertView;
	}
}
