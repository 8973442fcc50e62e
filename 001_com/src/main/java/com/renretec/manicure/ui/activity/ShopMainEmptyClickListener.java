/*
 * Click listener whose onClick has no body, so a click on its view changes nothing.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class ShopMainEmptyClickListener implements View.OnClickListener {
  ShopMainEmptyClickListener(ShopMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
  }

  final ShopMainActivity activity;
}
