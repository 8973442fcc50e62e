/*
 * Lists a shop's group-purchase entries as three kinds of row chosen by each item's itemType: 0
 * shows store name and distance, 1 shows a coupon with image, prices and stock badge, and 2 shows
 * a plain divider. Because getItemViewType returns itemType, the list recycles a row only into a
 * row of the same kind, so the tag cast in getView matches the holder created for that type.
 * insertItems splices more entries into the backing list.
 */
package com.renretec.manicure.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.GroupPurchaseStylesInShopInfo;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.util.ScreenUtils;
import com.renretec.manicure.util.TextHelper;

import java.util.List;

/**
 * 门店中团购列表adapter
 */
public class GroupPurchaseStylesAdapter extends ImageListAdapter<GroupPurchaseStylesInShopInfo> {
	
	public GroupPurchaseStylesAdapter(Context context) {
		super(context);
	}
	
	/**
	 * Null or empty input returns early; otherwise entries at and after position move back, and
	 * position must lie between 0 and the list size. The caller decides when to refresh the list.
	 */
	public void insertItems(int position, List<GroupPurchaseStylesInShopInfo> newItems) {
		if (newItems == null || newItems.size() == 0) {
			return;
		}
		items.addAll(position, newItems);
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every itemType value from 0 to 2, because getItemViewType returns itemType
		// directly.
		return 3;
	}
	
	@Override
	public int getItemViewType(int position) {
		return items.get(position).itemType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		StoreViewHolder storeViewHolder = null;
		CouponViewHolder couponViewHolder = null;
		GroupPurchaseStylesInShopInfo item = items.get(position);
		// Type 2 rows get no holder and no tag, and the later switches skip them, so divider rows
		// are returned as they were inflated.
		if (convertView == null) {
			switch (item.itemType) {
			case 0: // store row
				storeViewHolder = new StoreViewHolder();
				convertView = View.inflate(context, R.layout.item_shop_info, null);
				storeViewHolder.storeNameView = (TextView) convertView.findViewById(R.id.shop_name);
				storeViewHolder.distanceView = (TextView) convertView.findViewById(R.id.distance);
				convertView.setTag(storeViewHolder);
				break;
			case 1: // coupon row
				couponViewHolder = new CouponViewHolder();
				convertView = View.inflate(context, R.layout.item_coupon_cover, null);
				couponViewHolder.couponImage = (ImageView) convertView.findViewById(R.id.coupons_cover);
				couponViewHolder.couponName = (TextView) convertView.findViewById(R.id.coupons_name);
				couponViewHolder.realPrice = (TextView) convertView.findViewById(R.id.real_price);
				couponViewHolder.marketPrice = (TextView) convertView.findViewById(R.id.market_price);
				couponViewHolder.stockBadge = (TextView)convertView.findViewById(R.id.badge);
				couponViewHolder.marketPriceLine = convertView.findViewById(R.id.market_price_line);
				couponViewHolder.marketPriceWrapper = convertView.findViewById(R.id.market_price_wrapper);
				couponViewHolder.divider = convertView.findViewById(R.id.divider);
				convertView.setTag(couponViewHolder);
				
				break;
			case 2: // divider row
				convertView = View.inflate(context, R.layout.item_coupon_divider, null);
				break;
			}
		} else {
			switch (item.itemType) {
			case 0:
				storeViewHolder = (StoreViewHolder) convertView.getTag();
				break;
			case 1:
				couponViewHolder = (CouponViewHolder) convertView.getTag();
				break;
			}
		}
		switch (item.itemType) {
		case 0:

			if (!TextUtils.isEmpty(item.storeName)) {
				storeViewHolder.storeNameView.setText(item.storeName);
			} else {
				storeViewHolder.storeNameView.setText("");
			}
			storeViewHolder.distanceView.setText(TextHelper.formatDecimal(item.distance));
			break;

		case 1:
			// The placeholder is reset first so a recycled row does not keep the prior cover; the
			// load requests the view's current size, which is 0 before its first layout.
			couponViewHolder.couponImage.setImageDrawable(context.getResources().getDrawable(R.drawable.default_cell_icon));
			if (!TextUtils.isEmpty(item.couponsCover)) {
				loadImageWithFade(couponViewHolder.couponImage, item.couponsCover, couponViewHolder.couponImage.getWidth(), 
						couponViewHolder.couponImage.getHeight(), R.drawable.default_cell_icon, 0);
			}

			if (!TextUtils.isEmpty(item.couponsName)) {
				couponViewHolder.couponName.setText(item.couponsName);
			} else {
				couponViewHolder.couponName.setText("");
			}
			
			// A price of zero or less blanks the field instead of showing 0.
			if (item.realPrice > 0) {
				couponViewHolder.realPrice.setText(item.realPrice + "");
			} else {
				couponViewHolder.realPrice.setText("");
			}
			
			if (item.marketPrice > 0) {
				couponViewHolder.marketPrice.setText(item.marketPrice + "");
				
				// XXX: fixing layout -- stretch to fit original text length
				ViewGroup.LayoutParams wrapperLP = couponViewHolder.marketPriceWrapper.getLayoutParams();
				// The wrapper width is zeroed, the price line is measured, and the wrapper takes
				// the line's measured width, so it follows the length of the current price text.
				wrapperLP.width = 0;
				ScreenUtils.measureView(couponViewHolder.marketPriceLine);
				int measuredWidth = couponViewHolder.marketPriceLine.getMeasuredWidth();
				wrapperLP.width = measuredWidth;
			} else {
				couponViewHolder.marketPrice.setText("");
			}
			
			// FIXME: alert, has duplicate logic in ShopCouponAdapter
			if (item.couponsStock == 0) {
				// A stock of exactly 0 shows the promotion background with no text; otherwise a
				// positive buyInstanceAmount shows, for example, 5 followed by the more_stock
				// string on white; anything else leaves an empty white badge.
				couponViewHolder.stockBadge.setBackgroundResource(R.drawable.badge_promte);
				couponViewHolder.stockBadge.setText("");
			} else if (item.buyInstanceAmount > 0) {
				couponViewHolder.stockBadge.setVisibility(View.VISIBLE);
				couponViewHolder.stockBadge.setBackgroundResource(R.color.white);
				couponViewHolder.stockBadge.setTextColor(context.getResources().getColor(R.color.text_black));
				couponViewHolder.stockBadge.setText("" + item.buyInstanceAmount + context.getString(R.string.more_stock));
			} else {
				couponViewHolder.stockBadge.setBackgroundResource(R.color.white);
				couponViewHolder.stockBadge.setText("");
			}
			
			/* XXX: alert. slight dependent on adjacent list item's internal knowledge */
			if (position + 1 < items.size()) {
				// The bottom divider shows only when the next row is also a coupon, so the last
				// coupon before a store row, before a divider row, or at the end of the list has
				// no line.
				if (items.get(position + 1).itemType != 1) {
					couponViewHolder.divider.setVisibility(View.INVISIBLE);
				} else {
					couponViewHolder.divider.setVisibility(View.VISIBLE);
				}
			} else {
				couponViewHolder.divider.setVisibility(View.INVISIBLE);
			}
			
			break;
		}
		return convertView;
	}
}
