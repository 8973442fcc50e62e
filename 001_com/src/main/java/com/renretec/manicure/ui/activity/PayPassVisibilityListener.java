/*
 * Switches the eye icon with the password view's open and close actions. Open shows the
 * working-eye image, and close restores the plain eye image.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.view.ClickActionListener;

class PayPassVisibilityListener implements ClickActionListener {

  final YeSetPayPassVerifyActivity activity;

  PayPassVisibilityListener(YeSetPayPassVerifyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onOpen() {
    this.activity.iconView.setImageResource(R.drawable.manicurist_working_eye);
  }

  @Override
  public void onClose() {
    this.activity.iconView.setImageResource(R.drawable.manicurist_eye);
  }

}
