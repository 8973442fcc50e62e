/*
 * Panel toggle listener on the recharge success screen. The start event dials the customer service
 * number from resources with ACTION_CALL, which places the call directly and needs the CALL_PHONE
 * permission. The stop event finishes the activity.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.view.PanelToggleListener;
import com.renretec.manicure.util.NavUtils;

class RechargeSuccessCallDialogListener implements PanelToggleListener {

  final YeRechargeSuccessActivity activity;

  RechargeSuccessCallDialogListener(YeRechargeSuccessActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + this.activity
        .getResources().getString(R.string.customer_service_number)));
    NavUtils.startActivityGuarded(this.activity, callIntent);
  }

  @Override
  public void onStop() {
    this.activity.finish();
  }
}
