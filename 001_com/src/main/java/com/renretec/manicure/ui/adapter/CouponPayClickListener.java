/*
 * Opens payment for a coupon order when its row is clicked. The MyCouponInfo comes from the
 * clicked view's tag, and if its end date has not yet passed, its fields are copied into a new
 * ShopCoupon and a Bundle, and OrderPayActivity starts for result with request code 401. A passed
 * end date shows an expired toast instead. Both paths cast the adapter's context to Activity, so
 * the adapter must be built with an Activity.
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.MyCouponInfo;
import com.renretec.manicure.entity.ShopCouponEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.ui.activity.OrderPayActivity;
import com.renretec.manicure.util.DateUtils;
import com.renretec.manicure.util.NavUtils;

class CouponPayClickListener implements View.OnClickListener {
	final MixCouponAdapter adapter;

	CouponPayClickListener(MixCouponAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		MyCouponInfo coupon = (MyCouponInfo) view.getTag();
		// A missing tag or an empty end date makes the click do nothing, not even a toast.
		if (coupon != null && !TextUtils.isEmpty(coupon.validPeriodEnd)) {
			if (!DateUtils.isPast(DateUtils.parseDate(coupon.validPeriodEnd))) {
				ShopCouponEntity.ShopCoupon shopCoupon = new ShopCouponEntity.ShopCoupon(new ShopCouponEntity());
				shopCoupon.couponsName = coupon.orderTitle;
				shopCoupon.couponsCover = coupon.orderImage;
				shopCoupon.couponsType = coupon.itemsSupportType;
				shopCoupon.supportRedPacket = coupon.supportRedPacket;
				// Store details are attached only for support type 1; other types carry no
				// StoreInfo.
				if (coupon.itemsSupportType == 1) {
					StoreInfo storeInfo = new StoreInfo();
					try {
						// A store id that is not a number throws here, so the phone lines below
						// are skipped too and the StoreInfo keeps its defaults.
						storeInfo.id = Long.parseLong(coupon.storeId);
						storeInfo.storePhoneFirst = coupon.storePhoneFirst;
						storeInfo.storePhoneSecond = coupon.storePhoneSecond;
					} catch (NumberFormatException e) {
					}
					shopCoupon.storeInfo = storeInfo;
				}
				Bundle bundle = new Bundle();
				bundle.putInt("number", coupon.totalItemsNum);
				bundle.putDouble("total_price", coupon.orderPrice);
				bundle.putString("bundle_my_coupon_order_id", coupon.orderId);
				bundle.putString("bundle_order_create_time", coupon.createTime);
				bundle.putSerializable("shop_coupon_entity", shopCoupon);
				bundle.putStringArrayList("store_list_supporting_red_envelope", coupon.storeList);
				NavUtils.startActivityForResultWithBundle((Activity) adapter.context, OrderPayActivity.class, 401, bundle);
			} else {
				Toast.makeText((Activity) adapter.context, R.string.shop_coupon_expired, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
