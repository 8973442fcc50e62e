package com.renretec.manicure.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * User summary inside a follower record. Each string stays null when its key is absent or JSON
 * null, so callers must null-check it.
 */
public class MessageEntity$Info implements Serializable {
	final MessageEntity owner;
	private static final long serialVersionUID = 1L;
	public int likeCount, postCount;
	public String  userId, userNick,userImage,type;

	public MessageEntity$Info(MessageEntity owner, JSONObject jsonObject) {
		this.owner = owner;
		if (jsonObject != null) {
			if (!jsonObject.isNull("user_id")) {
				userId = jsonObject.optString("user_id");
			}
			if (!jsonObject.isNull("user_nick")) {
				userNick = jsonObject.optString("user_nick");
			}
			if (!jsonObject.isNull("user_image")) {
				userImage = jsonObject.optString("user_image");
			}
			if (!jsonObject.isNull("type")) {
				type = jsonObject.optString("type");
			}
		}
	}
}
