/*
 * Panel toggle listener for the show screen: when the user is logged in, onStart opens
 * TakePictureActivity for result 215 with send_post and bundle_camera set and a fade transition,
 * and otherwise it opens the login screen for result 101; onStop finishes the activity.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.ui.view.PanelToggleListener;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.R;

class ShowActivityCallback implements PanelToggleListener {
    final MyShowActivity activity;

    ShowActivityCallback(MyShowActivity myShowActivity) {
        this.activity = myShowActivity;
    }

    @Override
    public void onStart() {
        if (AccountManager.getInstance(this.activity).isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("send_post", true);
            bundle.putBoolean("bundle_camera", true);
            NavUtils.startActivityForResultWithBundleAndTransition(this.activity, TakePictureActivity.class, bundle, 215, R.anim.fade_in, R.anim.fade_out);
            // The early return keeps a logged-in user from also reaching the login screen.
            return;
        }
        NavUtils.startActivityForResultGuarded(this.activity, XiumjLoginActivity.class, 101);
    }

    @Override
    public void onStop() {
        this.activity.finish();
    }
}
