/*
 * Tapping any list item, whatever its position, turns on red packet dialog mode and asks the
 * activity for the red packet list; snapshot screens ignore the tap.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class ShopWorkDetailItemClickListener implements AdapterView.OnItemClickListener {
    final ShopWorkDetailActivity activity;

    ShopWorkDetailItemClickListener(ShopWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!activity.isSnapShot) {
            activity.isRedPacketDialogMode = true;
            activity.requestRedPacketList();
        }
    }
}
