package com.renretec.manicure.third;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Result listener for shareToQzoneWithImage. It posts to the UI thread and ignores cancel.
 */
class QQToken$7 implements IUiListener {
	final QQToken token;
	final Activity activity;

	QQToken$7(final QQToken token, final Activity activity) {
		this.token = token;
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Object response) {
		this.activity.runOnUiThread(new QQToken$7$2(this));
	}

	@Override
	public void onError(UiError uiError) {
		this.activity.runOnUiThread(new QQToken$7$1(this));
	}
}
