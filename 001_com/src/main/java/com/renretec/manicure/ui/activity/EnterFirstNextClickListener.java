/*
 * Handles the "next" button on the shop entry screen by branching on login state.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.util.NavUtils;

class EnterFirstNextClickListener implements OnClickListener {
    final ShopEnterFirstActivity activity;


    EnterFirstNextClickListener(ShopEnterFirstActivity sh) {
        this.activity = sh;
    }

    @Override
    public void onClick(View v) {
        // Login state is read at click time, so logging in and returning makes the next tap move
        // on to registration.
        boolean isLogged = AccountManager.getInstance(activity)
                .isLoggedIn();
        if (!isLogged) {
            // Logged-out users go to the login screen with a plain startActivity.
            activity.startActivity(new Intent(activity, XiumjLoginActivity.class));
        } else {
            // Logged-in users go to shop registration through NavUtils.startActivityGuarded.
            NavUtils.startActivityGuarded(activity, ShopRegistActivity.class);
        }
    }
}
