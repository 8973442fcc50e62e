package com.renretec.manicure.ui.activity;

import android.content.Context;

import com.renretec.manicure.net.SaveCallback;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.R;

/**
 * Reports the outcome of saving a picture. Both paths dismiss the loading dialog and show a toast,
 * and only a successful save also finishes the activity.
 */
class ThirdShareResultCallback
  implements SaveCallback
{
  final ThirdShareActivity activity;

  ThirdShareResultCallback(ThirdShareActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFailed()
  {
    this.activity.dismissLoadingDialog();
    // The activity stays open after a failure, and only the toast is shown.
    NavUtils.showResourceToast((Context)this.activity, R.string.save_pic_fail2);
  }

  @Override
  public void onSaved()
  {
    this.activity.dismissLoadingDialog();
    NavUtils.showResourceToast((Context)this.activity, R.string.save_pic_success);
    this.activity.finish();
  }
}
