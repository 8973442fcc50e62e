/*
 * Submits the getback form by calling the activity's submit method on click.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class ShopManicuristGetbackOnClickListener implements View.OnClickListener {
  ShopManicuristGetbackOnClickListener(ShopManicuristGetbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.submit();
  }

  final ShopManicuristGetbackActivity activity;
}
