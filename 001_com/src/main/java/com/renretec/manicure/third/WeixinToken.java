package com.renretec.manicure.third;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * Token for WeChat sign-in. login asks WeChat for authorization through Weixin's api; WeChat
 * answers to its own entry screen with the state sent here.
 */
public final class WeixinToken extends BaseToken {
	private static WeixinToken instance;
	private Context context;

	private WeixinToken(Context context) {
		super(context);
		tokenKey = "WEIXIN_TOKEN";
		tokenSecretKey = "WEIXIN_TOKEN_SECRET";
		userIdKey = "WEIXIN_USER_ID";
		expireKey = "WEIXIN_EXPTIME";
		issueTimeKey = "WEIXIN_MODIFY_TIME";
		syncKey = "WEIXIN_SYNC_KEY";
	}

	/**
	 * Keeps the caller's context for login and reloads the stored fields on every call.
	 */
	public static synchronized WeixinToken getInstance(Context context) {
		if (instance == null) {
			instance = new WeixinToken(context);
		}
		instance.context = context;
		instance.load(context);
		return instance;
	}

	/**
	 * Without a usable WeChat, Weixin.registerApi shows the install prompt and nothing is sent.
	 * forShare marks the request's state "share" (sync to WeChat) instead of "login".
	 */
	public void login(boolean forShare) {
		if (Weixin.registerApi(context)) {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = forShare ? "share" : "login";
			Weixin.sendRequest(req);
		}
	}
}
