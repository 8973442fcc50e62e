package com.renretec.manicure.ui.activity;

import android.view.View;

class ShopMapCloseClickListener implements View.OnClickListener {
  ShopMapCloseClickListener(ShopMapActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Closes the map screen and does nothing else.
    activity.finish();
  }

  final ShopMapActivity activity;
}
