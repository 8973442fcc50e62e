/*
 * On click, hides the given view and shows every entry of the store's business district list as
 * one sentence in the given TextView.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.widget.TextView;

class ShopWorkDetailDistrictExpandListener implements View.OnClickListener {
    final ShopWorkDetailActivity activity;
    final View view;
    final TextView textView;

    ShopWorkDetailDistrictExpandListener(ShopWorkDetailActivity activity, View v, TextView tv) {
        this.activity = activity;
        this.view = v;
        this.textView = tv;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);

        StringBuilder sb = new StringBuilder();

        // Every item but the last is followed by "，" and the last by "。", so ["X", "Y"] becomes
        // "X，Y。" and an empty list leaves empty text.
        for (int i = 0; i < activity.storeInfo.extinfo.storeBusinessDistrictList.size(); i++) {
            sb.append(activity.storeInfo.extinfo.storeBusinessDistrictList.get(i));

            if (i < activity.storeInfo.extinfo.storeBusinessDistrictList.size() - 1) {
                sb.append("，");
            } else {
                sb.append("。");
            }
        }

        textView.setText(sb.toString());
    }
}
