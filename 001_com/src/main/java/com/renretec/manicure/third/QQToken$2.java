package com.renretec.manicure.third;

import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives user info after login and sends the final result: the token when autoLogin is set,
 * otherwise code 0.
 */
class QQToken$2 implements IUiListener {
	final QQToken token;
	final boolean autoLogin;

	QQToken$2(QQToken token, final boolean autoLogin) {
		this.token = token;
		this.autoLogin = autoLogin;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Object response) {
		try {
			JSONObject opt = new JSONObject(response.toString());
			this.token.userName = opt.optString("nickname");
			// Only the exact value "男" gives 1. Any other or missing gender gives 2.
			if (TextUtils.equals(opt.optString("gender"), "男"))
				this.token.gender = 1;
			else
				this.token.gender = 2;
			if (this.autoLogin)
				ThirdAuthEnvent.getInstance().notifyAuthSuccess(this.token);
			else
				ThirdAuthEnvent.getInstance().notifyResult(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(UiError uiError) {
		// 0 marks gender as unknown; login is still reported the same way.
		this.token.gender = 0;
		if (this.autoLogin)
			ThirdAuthEnvent.getInstance().notifyAuthSuccess(this.token);
	  else
	  ThirdAuthEnvent.getInstance().notifyResult(0);
	}
}
