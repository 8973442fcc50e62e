/*
 * Opens a chat with the store owner from the coupon detail screen when the user is signed in.
 * Otherwise it starts the login screen, and no chat is opened on this tap.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.chat.TokenManager;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.util.NavUtils;

/**
 * Store owner avatar click listener
 */
class StoreOwnerClickListener implements View.OnClickListener {

    final MyCounponDetailActivity activity;
    final StoreInfo info;

    StoreOwnerClickListener(MyCounponDetailActivity activity, StoreInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (!AccountManager.getInstance(activity).isLoggedIn()) {
            NavUtils.startActivityGuarded(activity, XiumjLoginActivity.class);
        } else {
            TokenManager.getChatLauncher().openChat(
                    activity, info.storeOwner, true);
        }
    }
}
