/*
 * Receives the Weibo profile reply requested after a valid authorization and always ends the flow
 * by calling onAuthDone on the owning SinaToken, whatever the outcome. Only a parsed text reply
 * updates the stored name and gender; binary replies and errors are just logged.
 */
package com.renretec.manicure.third;

import com.renretec.manicure.util.Logger;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONObject;

class UserInfoRequestListener implements RequestListener {
	final SinaAuthListener listener;

	UserInfoRequestListener(SinaAuthListener l) {
		listener = l;
	}

	@Override
	public void onComplete(String response) {
		Logger.info("SinaToken", "user onComplete:" + response);
		try {
			JSONObject json = new JSONObject(response);

			listener.owner.userName = json.optString("name");
			// "m" maps to 1; any other value, including a missing one, maps to 2.
			listener.owner.gender = "m".equals(json.optString("gender")) ? 1L
					: 2L;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Placed in finally so that a parse failure still ends the authorization.
			listener.owner.onAuthDone();
		}
	}

	@Override
	public void onComplete4binary(ByteArrayOutputStream responseOS) {
		Logger.info("SinaToken", "user onComplete4binary:"
				+ responseOS.toString());

		listener.owner.onAuthDone();
	}

	@Override
	public void onIOException(IOException e) {
		Logger.info("SinaToken", "user onIOException:" + e.getMessage());

		listener.owner.onAuthDone();
	}

	@Override
	public void onError(WeiboException e) {
		Logger.logError("SinaToken", "user onError:" + e.getMessage());

		listener.owner.onAuthDone();
	}

}
