/*
 * Opens the detail screen for a tapped coupon in DoManicureSearchActivity's results, passing the
 * coupon id as a string under "coupon_id".
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.entity.ShopCouponEntity.ShopCoupon;
import com.renretec.manicure.extendviews.waterfall.WaterfallAdapterView;
import com.renretec.manicure.extendviews.waterfall.WaterfallItemClickListener;
import com.renretec.manicure.util.NavUtils;

class DoManicureSearchCouponClickListener
    implements WaterfallItemClickListener
{

    final DoManicureSearchActivity activity;

    DoManicureSearchCouponClickListener(DoManicureSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(WaterfallAdapterView<?> waterfalladapterview, View view, int position, long id)
    {
        // The list counts one row before the adapter's items, so position 3 opens item 2. Position
        // 0 and positions past the list are ignored.
        if(position - 1 >= 0 && position - 1 < activity.styleAdapter.getItems().size())
        {
            ShopCoupon shopCoupon = activity.styleAdapter.getItems().get(position - 1);
            Bundle bundle = new Bundle();
            bundle.putString("coupon_id", String.valueOf(shopCoupon.id));
            NavUtils.startActivityWithBundle(activity, ShopCouponDetailActivity.class, bundle);
        }
    }
}
