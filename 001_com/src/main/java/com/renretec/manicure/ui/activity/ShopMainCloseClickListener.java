/*
 * Finishes the shop page activity when the close view is clicked.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class ShopMainCloseClickListener implements View.OnClickListener {
  ShopMainCloseClickListener(ShopMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }

  final ShopMainActivity activity;
}
