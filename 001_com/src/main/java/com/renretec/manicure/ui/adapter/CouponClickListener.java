/*
 * Handles a tap on an activatable coupon's status button. It takes the MyCouponInfo from the
 * button's tag, rebuilds it as a ShopCoupon and opens OrderPayActivity for a result with request
 * code 401, passing the order details in a Bundle. The owning adapter supplies the Activity used
 * both for the navigation and for the toast shown when the coupon has expired.
 */
package com.renretec.manicure.ui.adapter;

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

class CouponClickListener implements View.OnClickListener {
    final ActivatableCouponAdapter owner;

    CouponClickListener(ActivatableCouponAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        MyCouponInfo entity = (MyCouponInfo) v.getTag();
        // A null tag or an empty validity end makes the tap do nothing, and no toast is shown.
        if (entity != null && !TextUtils.isEmpty(entity.validPeriodEnd)) {
            // Expiry is checked again at tap time, since the row may have been bound while the
            // coupon was still valid.
            if (!DateUtils.isPast(DateUtils.parseDate(entity.validPeriodEnd))) {
                ShopCouponEntity.ShopCoupon coupon = new ShopCouponEntity.ShopCoupon(new ShopCouponEntity());
                coupon.couponsName = entity.orderTitle;
                coupon.couponsCover = entity.orderImage;
                coupon.couponsType = entity.itemsSupportType;
                coupon.supportRedPacket = entity.supportRedPacket;

                // Store details are attached only when itemsSupportType is 1.
                if (entity.itemsSupportType == 1) {
                    StoreInfo storeInfo = new StoreInfo();
                    // If storeId is null or not a valid long, parsing throws before the phone
                    // fields are copied, so the attached StoreInfo keeps its default values.
                    try {
                        storeInfo.id = Long.parseLong(entity.storeId);
                        storeInfo.storePhoneFirst = entity.storePhoneFirst;
                        storeInfo.storePhoneSecond = entity.storePhoneSecond;
                    } catch (NumberFormatException e) {
                    }
                    coupon.storeInfo = storeInfo;
                }

                Bundle bundle = new Bundle();
                bundle.putInt("number", entity.totalItemsNum);
                bundle.putDouble("total_price", entity.orderPrice);
                bundle.putString("bundle_my_coupon_order_id", entity.orderId);
                bundle.putString("bundle_order_create_time", entity.createTime);
                bundle.putSerializable("shop_coupon_entity", coupon);
                bundle.putStringArrayList("store_list_supporting_red_envelope", entity.storeList);
                // Request code 401 is what the activity's onActivityResult receives for this
                // payment screen.
                NavUtils.startActivityForResultWithBundle(owner.activity, OrderPayActivity.class, 401, bundle);
            } else {
                Toast.makeText(owner.activity, R.string.coupon_need_legal, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
