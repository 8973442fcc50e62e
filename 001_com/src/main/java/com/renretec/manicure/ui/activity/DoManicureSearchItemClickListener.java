/*
 * Opens ShopWorkDetailActivity for a tapped goods result in DoManicureSearchActivity, passing the
 * goods and store ids when they are present.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.entity.DoManicureListInfo;
import com.renretec.manicure.extendviews.waterfall.WaterfallAdapterView;
import com.renretec.manicure.extendviews.waterfall.WaterfallItemClickListener;
import com.renretec.manicure.util.NavUtils;

class DoManicureSearchItemClickListener
    implements WaterfallItemClickListener
{

    final DoManicureSearchActivity activity;

    DoManicureSearchItemClickListener(DoManicureSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(WaterfallAdapterView<?> waterfalladapterview, View view, int position, long id)
    {
        // The position is one ahead of the adapter index. Position 0 and positions past the list
        // are ignored.
        if(position - 1 >= 0 && position - 1 < activity.goodsAdapter.getItems().size())
        {
            DoManicureListInfo info = activity.goodsAdapter.getItems().get(position - 1);
            Bundle bundle = new Bundle();
            // Each id is left out of the bundle when its object is null, so the detail screen may
            // receive only one of them or neither.
            if(info.mShopGoods != null)
                bundle.putString("bundle_goods_id", String.valueOf(info.mShopGoods.id));
            if(info.mStoreInfo != null)
                bundle.putString("bundle_store_id", String.valueOf(info.mStoreInfo.id));
            NavUtils.startActivityWithBundle(activity, ShopWorkDetailActivity.class, bundle);
        }
    }
}
