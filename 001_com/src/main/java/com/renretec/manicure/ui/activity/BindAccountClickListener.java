/*
 * Click handler that opens ActiveActivity for a result with request code 226. It passes a bundle
 * whose type extra is bind, so that screen can tell this launch apart and the result can be
 * matched by its code.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.util.NavUtils;

class BindAccountClickListener implements View.OnClickListener {
    final MyAccountActivity activity;

    BindAccountClickListener(MyAccountActivity one) {
        activity = one;
    }

    @Override
    public void onClick(View arg) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "bind");
        NavUtils.startActivityForResultWithBundle(activity, ActiveActivity.class, 226, bundle);
    }

}
