package com.renretec.manicure.third;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Result listener for shareToQzoneWithImageAndExit. It carries autoExit to the success runnable;
 * cancel does nothing.
 */
class QQToken$8 implements IUiListener {
	final QQToken token;
	final Activity activity;
	final boolean autoExit;

	QQToken$8(final QQToken token, final Activity activity, final boolean autoExit) {
		this.token = token;
		this.activity = activity;
		this.autoExit = autoExit;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Object response) {
		this.activity.runOnUiThread(new QQToken$8$2(this));
	}

	@Override
	public void onError(UiError uiError) {
		this.activity.runOnUiThread(new QQToken$8$1(this));
	}
}
