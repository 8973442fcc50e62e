/*
 * Click handler that opens ModifyUserNameActivity for a result with request code 227 through
 * NavUtils.startActivityForResultGuarded, with no extras.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

import com.renretec.manicure.util.NavUtils;

class ModifyUserNameClickListener implements View.OnClickListener {
    final MyAccountActivity activity;

    ModifyUserNameClickListener(MyAccountActivity one) {
        activity = one;
    }

    @Override
    public void onClick(View arg) {
        NavUtils.startActivityForResultGuarded(activity, ModifyUserNameActivity.class, 227);
    }

}
