/*
 * Logs the user back in from saved credentials and then makes sure the chat TokenManager holds a
 * token. autoLogin tries password login first, then third-party login, and otherwise loads the
 * token directly. Both login requests use request code 10001 and report back to this object.
 * setContext must be called first, because every request and every preference read uses that
 * context.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.text.TextUtils;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.entity.LoginEntity;
import com.renretec.manicure.chat.TokenManager;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.LoginPrefs;

import java.util.HashMap;
import java.util.Map;

public class AutoLoginManager implements ResultListener {
	/**
	 * Lazily created singleton; getInstance is synchronized, so concurrent first calls get the
	 * same instance.
	 */
	private static AutoLoginManager instance;
	private Context context;

	private AutoLoginManager() {

	}

	public synchronized static AutoLoginManager getInstance() {
		if (instance == null) {
			instance = new AutoLoginManager();
		}
		return instance;
	}

	private void loginWithPassword(String username, String password) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("password", password);
		BaseRequest.create(context).setUrl("https://mapp.service.example/mapi/login")
				.putParams(params).setMethod("post")
				.setRequestCode(10001)
				.setResponseClass(LoginEntity.class).setListener(this)
				.execute();
	}

	private void loginWithThirdParty(String thirdKey, String thirdType) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("third_key", thirdKey);
		params.put("third_type", thirdType);
		String unionid = LoginPrefs.getInstance(context).getUnionId();
		/**
		 * 传递unionId
		 */
		if (!TextUtils.isEmpty(unionid)) {
			params.put("third_unionid", unionid);
		}
		BaseRequest.create(context).setUrl("http://mapp.service.example/mapi/third_user_login")
				.putParams(params).setMethod("post")
				.setRequestCode(10001)
				.setResponseClass(LoginEntity.class).setListener(this)
				.execute();
	}

	@Override
	public void onError(int status, int requestCode, String result) {
		Logger.info("AutoLogin", "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
		String token = AccountManager.getInstance(context).getRongyunToken();
		if (!TextUtils.isEmpty(token)) {
			TokenManager.getInstance().setToken(token);
		}
	}

	@Override
	public void onSuccess(int status, int requestCode, String result,
			String message, Object extra) {
		Logger.info("AutoLogin", "status:" + status + ", requestCode:" + requestCode);
		// Covers both login types, since each one uses code 10001.
		if (requestCode == 10001) {
			LoginEntity entity = (LoginEntity) extra;
			// Only code 1 counts as success; any other code stores nothing and sets no token. A
			// response without a token makes TokenManager load one itself.
			if (entity.code == 1) {
				AccountManager.getInstance(context).saveLogin(entity);
				if (TextUtils.isEmpty(entity.token)) {
					TokenManager.getInstance().loadToken(context);
				} else {
					TokenManager.getInstance().setToken(entity.token);
				}
			}
		}
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void autoLogin() {
		// Without a context, autoLogin does nothing at all.
		if (context == null) {
			return;
		}
		String username = LoginPrefs.getInstance(context).getUsername();
		String password = LoginPrefs.getInstance(context).getPassword();
		String openid = LoginPrefs.getInstance(context).getThirdKey();
		String type = LoginPrefs.getInstance(context).getThirdType();
		// A saved username and password take priority over saved third-party data.
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
			loginWithPassword(username, password);
		} else if (!TextUtils.isEmpty(openid) && !TextUtils.isEmpty(type)) {
			loginWithThirdParty(openid, type);
		} else {
			TokenManager.getInstance().loadToken(context);
		}
	}
}
