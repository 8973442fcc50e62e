/*
 * Click handler that opens ModifyPasswordActivity for a result with request code 604, passing
 * accountInfo.isPassword as is_password. While accountInfo is still null, the click does nothing.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.util.NavUtils;

class ModifyPasswordClickListener implements View.OnClickListener {
    final MyAccountActivity activity;

    ModifyPasswordClickListener(MyAccountActivity one) {
        activity = one;
    }

    @Override
    public void onClick(View arg) {
        Bundle bundle = new Bundle();
        if (activity.accountInfo != null) {
            bundle.putInt("is_password", activity.accountInfo.isPassword);
            NavUtils.startActivityForResultWithBundle(activity, ModifyPasswordActivity.class, 604, bundle);
        }
    }

}
