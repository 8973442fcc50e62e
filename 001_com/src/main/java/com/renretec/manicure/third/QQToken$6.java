package com.renretec.manicure.third;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Result listener for shareToQzone2. It posts to the UI thread; cancel shows nothing and leaves
 * the activity open.
 */
class QQToken$6 implements IUiListener {
	final QQToken token;
	final Activity activity;

	QQToken$6(final QQToken token, final Activity activity) {
		this.token = token;
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Object response) {
       this.activity.runOnUiThread(new QQToken$6$2(this));
	}

	@Override
	public void onError(UiError uiError) {
       this.activity.runOnUiThread(new QQToken$6$1(this));
	}
}
