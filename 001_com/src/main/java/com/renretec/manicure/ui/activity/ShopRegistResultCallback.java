/*
 * Receives the outcome of the shop registration upload. Codes reset the dialog and the submitting
 * flag, and a result hands its data to submitStoreApply.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.StatusCallback;
import com.renretec.manicure.R;

class ShopRegistResultCallback implements StatusCallback {
  ShopRegistResultCallback(ShopRegistActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCode(int code) {
    // Any exception from dismissing the dialog is swallowed, so the flag reset and the code
    // handling still run.
    try {
      activity.progressDialog.dismiss();
    } catch (Exception e) {
    }
    activity.submitting = false;
    // Code 3 shows the upload failure toast and code 2 forces a fresh login; any other code only
    // resets the dialog and the flag.
    if (code == 3) {
      NavUtils.showToast(activity, activity.getResources().getString(R.string.upload_image_fail));
    } else if (code == 2) {
      NavUtils.showResourceToast(activity, R.string.login_overtime);
      AccountManager.getInstance(activity).clearLogin();
      Intent intent = new Intent(activity, XiumjLoginActivity.class);
      activity.startActivityForResult(intent, 101);
    }
  }

  @Override
  public void onResult(String status, String data) {
    // The status string is not used; only data is forwarded.
    activity.submitStoreApply(data);
  }

  final ShopRegistActivity activity;
}
