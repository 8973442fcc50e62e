/*
 * Reacts to the outcome of a Facebook share from the share screen: no login opens the Facebook
 * login screen through a guarded start, success finishes the share screen, and failure does
 * nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.third.FacebookToken.IFacebookShareListener;
import com.renretec.manicure.util.NavUtils;

class ThirdShareFacebookListener implements IFacebookShareListener {
    final ThirdShareActivity activity;



    ThirdShareFacebookListener(ThirdShareActivity thirdShareActivity) {
        this.activity = thirdShareActivity;
    }

    @Override
    public void onNotLoggedIn() {
        NavUtils.startActivityGuarded(this.activity, FacebookLoginActivity.class);
    }

    @Override
    public void onShareFailed() {
    }

    @Override
    public void onShareSuccess() {
        this.activity.finish();
    }
}
