/*
 * Click handler that opens registration for a result under request code 107.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.util.NavUtils;

class XiumjLoginRegisterListener implements View.OnClickListener {

    final XiumjLoginActivity activity;

    XiumjLoginRegisterListener(XiumjLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The activity's loginFromType is forwarded under login_from_type so the registration
        // screen receives it.
        bundle.putInt("login_from_type", activity.loginFromType);
        NavUtils.startActivityForResultWithBundle(activity, RegisterActivity.class, 107, bundle);
    }

}
