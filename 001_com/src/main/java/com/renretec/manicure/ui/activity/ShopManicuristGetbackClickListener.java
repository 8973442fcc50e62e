/*
 * Shows the getback form by calling showForm on the activity when its view is clicked.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class ShopManicuristGetbackClickListener implements View.OnClickListener {
  ShopManicuristGetbackClickListener(ShopManicuristGetbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.showForm();
  }

  final ShopManicuristGetbackActivity activity;
}
