package com.renretec.manicure.third;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ share result listener. It posts to the UI thread, since toasts and finish run there. Cancel
 * does nothing.
 */
class QQToken$5$1 implements IUiListener {
  final QQToken$5 shareTask;

  QQToken$5$1(QQToken$5 shareTask) {
    this.shareTask = shareTask;
  }

  @Override
  public void onCancel() {
  }

  @Override
  public void onComplete(Object response) {
    this.shareTask.activity.runOnUiThread(new QQToken$5$1$1(this));
  }

  @Override
  public void onError(UiError uiError) {
    this.shareTask.activity.runOnUiThread(new QQToken$5$1$2(this));
  }
}
