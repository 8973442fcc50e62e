package com.renretec.manicure.third;

import android.app.Activity;
import android.os.Bundle;

/**
 * Runs shareToQQ on the thread started by sendShare. The result listeners read its fields.
 */
class QQToken$5 implements Runnable {
  final QQToken token;
  final Activity activity;
  final Bundle bundle;
  final boolean autoExit;

  QQToken$5(QQToken token, Activity activity, Bundle bundle, boolean autoExit) {
    this.token = token;
    this.activity = activity;
    this.bundle = bundle;
    this.autoExit = autoExit;
  }

  @Override
  public void run() {
    QQAuthManager.getInstance(this.activity).getTencent().shareToQQ(this.activity, this.bundle, new QQToken$5$1(this));
  }
}
