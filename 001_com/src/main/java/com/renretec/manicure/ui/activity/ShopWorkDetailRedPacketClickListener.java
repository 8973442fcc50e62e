/*
 * Claims the red packet whose list index sits in the clicked view's tag, after bounds,
 * remaining-count and showRed checks. Users without a user id or not logged in are sent to login
 * instead.
 */
package com.renretec.manicure.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.entity.RedPacketEntity;
import com.renretec.manicure.ui.adapter.RedPacketListAdapter;
import com.renretec.manicure.util.NavUtils;

class ShopWorkDetailRedPacketClickListener implements View.OnClickListener {
    final ShopWorkDetailActivity activity;
    final RedPacketListAdapter adapter;

    ShopWorkDetailRedPacketClickListener(ShopWorkDetailActivity activity, RedPacketListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold an Integer; unboxing a missing tag would throw.
        int tag = (Integer) v.getTag();

        if (tag < 0 || tag >= adapter.getItems().size())
            return;

        RedPacketEntity.RedPacket packet = adapter.getItems().get(tag);

        // A packet without extra skips the remaining-count check; a count of exactly 0 stops the
        // claim.
        if (packet.extra != null) {
            if (packet.extra.redRemainNum == 0)
                return;
        }

        // Only showRed == 1 lets the claim go ahead.
        if (packet.showRed != 1)
            return;

        if (!TextUtils.isEmpty(AccountManager.getInstance(activity).getUserId()) &&
                AccountManager.getInstance(activity).isLoggedIn()) {
            activity.requestRedPacket(packet);
        } else {
            NavUtils.startActivityGuarded(activity, XiumjLoginActivity.class);
        }
    }
}
