package com.renretec.manicure.third;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Login listener. Success passes the raw response to handleAuthResult; cancel and error both
 * report a cancel.
 */
class QQToken$1 implements IUiListener {
	final QQToken token;
	final Activity activity;
	final boolean autoLogin;

	QQToken$1(final QQToken token, final Activity activity, final boolean autoLogin) {
		this.token = token;
		this.activity = activity;
		this.autoLogin = autoLogin;
	}

	@Override
	public void onCancel() {
		ThirdAuthEnvent.getInstance().notifyCancel();
	}

	@Override
	public void onComplete(Object response) {
		this.token.handleAuthResult(this.activity, response.toString(), this.autoLogin);
	}

	@Override
	public void onError(UiError uiError) {
		ThirdAuthEnvent.getInstance().notifyCancel();
	}
}
