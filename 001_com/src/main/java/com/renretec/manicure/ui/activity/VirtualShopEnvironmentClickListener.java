/*
 * Click handler that starts the environment layout's opening animation from the clicked view, then
 * sets the layout's text to the environment description string.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

import com.renretec.manicure.R;

class VirtualShopEnvironmentClickListener implements View.OnClickListener {

    final VirtualShopMainActivity activity;

    VirtualShopEnvironmentClickListener(VirtualShopMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.environmentLayout.setStartAnimView(v);
        activity.environmentLayout.showStartAnim();
        activity.environmentLayout.setEnvironmentText(activity.getString(R.string.toast_environment_about));
    }
}
