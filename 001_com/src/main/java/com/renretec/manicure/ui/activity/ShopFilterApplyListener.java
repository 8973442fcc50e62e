/*
 * Applies an area pick from the shop filter's two-level list, then reloads the shop list from the
 * first page.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.view.PairCallback;

class ShopFilterApplyListener implements PairCallback {
    final ShopActivity activity;

    ShopFilterApplyListener(ShopActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onItemPicked(String item1, String item2) {
        // The "all areas" label means no county filter and is stored as an empty string.
        activity.county = activity.getString(R.string.shop_filter_locate_all).equals(item1) ? "" : item1;
        // The "no district" and "other district" labels both mean no business area filter.
        String district = activity.getString(R.string.shop_filter_district_no).equals(item2)
                || activity.getString(R.string.shop_filter_district_other).equals(item2) ? "" : item2;
        activity.businessArea = district;
        // 清除单选列表选中
        activity.doubleListView.hide();
        // 刷新列表数据
        activity.pageIndex = 0;
        // Picking an area clears every filter type and the loaded shops, so the list restarts from
        // page 0.
        activity.filterTypes.clear();
        activity.shopAdapter.clearItems();
        activity.progressView.showLoading();
        // pageIndex is reset above, so this always requests page 0.
        activity.requestShopList(activity.pageIndex);
    }
}
