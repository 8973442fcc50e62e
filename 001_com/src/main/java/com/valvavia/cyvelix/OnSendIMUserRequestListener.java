/*
 * Turns the raw chat-user answer into an IMUser for subclasses, which implement the two abstract
 * methods. A JSON answer whose "error" reads as 0 and that holds a "data" object yields a user
 * built from kchatid, kf5_user_id and appid. Otherwise the server's "message" goes to onError.
 */
package com.valvavia.cyvelix;

import com.cyvelix.internet.HttpRequestCallBack;
import com.cyvelix.model.IMUser;
import com.cyvelix.model.service.EntityBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpRequestCallBack for the chat-user request that hands on the chat user built from the
 * answer's "data", or the server's message.
 */
abstract class OnSendIMUserRequestListener implements HttpRequestCallBack {

	public abstract void onSuccess(IMUser body);

	public abstract void onError(String error);

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject object = new JSONObject(result);
			JSONObject data = EntityBuilder.safeObject(object, "data");
			// A nonzero error or a missing data object each count as failure, even when the other
			// is fine.
			if (EntityBuilder.safeInt(object, "error") != 0 || data == null) {
				onError(EntityBuilder.safeGet(object, "message"));
				return;
			}
			IMUser user = new IMUser();
			user.setkChatId(EntityBuilder.safeGet(data, "kchatid"));
			user.setKf5UserId(EntityBuilder.safeGet(data, "kf5_user_id"));
			user.setAppid(EntityBuilder.safeGet(data, "appid"));
			onSuccess(user);
		} catch (JSONException e) {
			// Unparseable text and a transport failure both report the same fixed message.
			onError("连接失败");
		}
	}

	@Override
	public void onFailure(String error) {
		onError("连接失败");
	}
}
