/*
 * Item click handler for the store's red-packet list. It skips packets that cannot be taken, sends
 * a user who is not logged in to the login screen, and otherwise asks the activity to receive the
 * packet.
 */
package com.renretec.manicure.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.entity.RedPacketEntity;
import com.renretec.manicure.util.NavUtils;

class VirtualShopItemClickListener implements AdapterView.OnItemClickListener {

    final VirtualShopMainActivity activity;

    VirtualShopItemClickListener(VirtualShopMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 领取红包
        RedPacketEntity.RedPacket redPacket = activity.redPacketAdapter.getItems().get(position);
        
        // && binds tighter than ||, so this returns when extra is set with redRemainNum 0, or when
        // showRed is not 1; a packet with showRed 1 and no extra goes on.
        if (redPacket.extra != null && redPacket.extra.redRemainNum == 0 || redPacket.showRed != 1) {
            return;
        }
        
        // 判断是否已登录
        if (TextUtils.isEmpty(AccountManager.getInstance(activity).getUserId()) || !AccountManager.getInstance(activity).isLoggedIn()) {
            // Both a user id and the logged-in flag are needed; missing either opens login and
            // skips receiving.
            NavUtils.startActivityGuarded(activity, XiumjLoginActivity.class);
            return;
        }
        
        activity.receiveRedPacket(redPacket);
    }
}
