/*
 * Handles the Weibo OAuth callback started by SinaToken.authorize. On a valid session it copies
 * the token, uid, expiry and issue time into the SinaToken and persists them. It then requests the
 * user profile, and that listener ends the flow through onAuthDone. Cancel notifies
 * ThirdAuthEnvent directly; SDK errors and invalid sessions also notify it directly, with a null
 * token.
 */
package com.renretec.manicure.third;

import android.os.Bundle;

import com.renretec.manicure.util.Logger;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.legacy.UsersAPI;

class SinaAuthListener implements WeiboAuthListener {

	final SinaToken owner;

	SinaAuthListener(SinaToken owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel() {
		Logger.info("SinaToken", "onCancel");
		ThirdAuthEnvent.getInstance().notifyCancel();
	}

	@Override
	public void onComplete(Bundle values) {
		owner.accessToken = Oauth2AccessToken.parseAccessToken(values);
		Logger.info("SinaToken", "ExpiresTime:"
				+ owner.accessToken.getExpiresTime() + "\n uid "
				+ owner.accessToken.getUid() + "\n isSession:"
				+ owner.accessToken.isSessionValid());
		if (owner.accessToken.isSessionValid()) {

			owner.expiresIn = owner.accessToken.getExpiresTime();
			owner.token = owner.accessToken.getToken();
			owner.userId = owner.accessToken.getUid();
			// Issue time is kept in seconds, so 12345678 ms becomes 12345.
			owner.issueTime = System.currentTimeMillis() / 1000L;
			owner.synced = true;
			owner.site = SupportSite.SINA;

			owner.persist(owner.context);

			// If the uid is not numeric, the parse error is only printed and the profile is
			// requested with uid 0.
			long uid = 0;
			try {
				uid = Long.parseLong(owner.userId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			UsersAPI usersAPI = new UsersAPI(owner.accessToken);
			usersAPI.show(uid, new UserInfoRequestListener(this));
		} else {
			// Without a valid session only the returned code is logged, and listeners get a null
			// token.
			String code = values.getString("code");
			Logger.info("SinaToken", "code: " + code);
			ThirdAuthEnvent.getInstance().notifyAuthSuccess(null);
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Logger.info("SinaToken", "onWeiboException");
		ThirdAuthEnvent.getInstance().notifyAuthSuccess(null);
	}

}
