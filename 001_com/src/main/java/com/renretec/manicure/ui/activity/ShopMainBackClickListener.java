/*
 * Closes the shop page by finishing the activity when the back view is clicked.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class ShopMainBackClickListener implements View.OnClickListener {
  ShopMainBackClickListener(ShopMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }

  final ShopMainActivity activity;
}
