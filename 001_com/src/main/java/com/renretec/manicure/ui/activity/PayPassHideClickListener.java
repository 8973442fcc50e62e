/*
 * Click handler that hides the password input view with INVISIBLE, which keeps its layout space,
 * rather than GONE.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class PayPassHideClickListener implements View.OnClickListener {
  final YeSetPayPassVerifyActivity activity;

  PayPassHideClickListener(YeSetPayPassVerifyActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onClick(View v) {
    this.activity.pswInputView.setVisibility(View.INVISIBLE);
  }
}
