/*
 * Handles taps on a row of the shop's red-packet list. It claims the tapped packet through the
 * header when the user has a user id and is logged in, and opens the login screen otherwise.
 */
package com.renretec.manicure.ui.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.entity.RedPacketEntity;
import com.renretec.manicure.ui.activity.XiumjLoginActivity;
import com.renretec.manicure.ui.adapter.RedPacketAdapter4;
import com.renretec.manicure.util.NavUtils;

class ShopRedPacketItemClickListener implements AdapterView.OnItemClickListener {
    final RedPacketAdapter4 redPacketAdapter;
    final ShopMainHeader header;

    ShopRedPacketItemClickListener(ShopMainHeader shopMainHeader, RedPacketAdapter4 redPacketAdapter4) {
        this.header = shopMainHeader;
        this.redPacketAdapter = redPacketAdapter4;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RedPacketEntity.RedPacket redPacket = this.redPacketAdapter.getItems().get(position);
        // A packet qualifies only when showRed is 1 and it either has no extra data or a remaining
        // count other than 0. A packet with redRemainNum 0, or with showRed 0, ignores the tap.
        if ((redPacket.extra == null || redPacket.extra.redRemainNum != 0) && redPacket.showRed == 1) {
            if (!TextUtils.isEmpty(AccountManager.getInstance(this.header.activity).getUserId()) && AccountManager.getInstance(this.header.activity).isLoggedIn()) {
                this.header.sendRedPacket(redPacket, this.redPacketAdapter);
            } else {
                NavUtils.startActivityGuarded(this.header.activity, XiumjLoginActivity.class);
            }
        }
    }
}
