/*
 * Parses a JSON object of three counters into msgCount, commentCount and belikedCount, reading the
 * jsonContent field after the superclass constructor has run. Fans and Info are separate
 * Serializable holders, each built from its own JSONObject. Fans builds its Info from a nested
 * "info" object and passes the same owner along, so both keep a reference to one MessageEntity. A
 * field is copied only when its key is present and not JSON null, so absent keys leave 0 or null.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	public int msgCount, commentCount, belikedCount;

	public MessageEntity(String jsonContent) {
		super(jsonContent);

		// Only the JSONObject constructor can throw here; on malformed text the trace is printed
		// and all three counters stay 0.
		try {
			if (!TextUtils.isEmpty(this.jsonContent)) {
				JSONObject jsonObject = new JSONObject(this.jsonContent);
				if (jsonObject != null) {
					if (!jsonObject.isNull("com_status")) {
						// optInt also accepts a numeric string, so "com_status":"3" gives 3, while
						// non-numeric text gives 0.
						commentCount = jsonObject.optInt("com_status");
					}
					if (!jsonObject.isNull("like_status")) {
						belikedCount = jsonObject.optInt("like_status");
					}
					if (!jsonObject.isNull("msg_status")) {
						msgCount = jsonObject.optInt("msg_status");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static class Fans implements Serializable {
		final MessageEntity owner;
		private static final long serialVersionUID = 1L;
		public String createTime, fid;
		public Info info;

		public Fans(MessageEntity owner, JSONObject jsonObject) {
			this.owner = owner;
			if (jsonObject != null) {
				if (!jsonObject.isNull("create_time")) {
					createTime = jsonObject.optString("create_time");
				}
				if (!jsonObject.isNull("fid")) {
					fid = jsonObject.optString("fid");
				}
				// optJSONObject returns null when "info" is missing or is not an object, and info
				// then stays null.
				JSONObject temp = jsonObject.optJSONObject("info");
				if (temp != null)
					info = new Info(owner, temp);
			}
		}

	}

	public static class Info implements Serializable {
		final MessageEntity owner;
		private static final long serialVersionUID = 1L;
		public int likeCount, postCount;
		public String  userId, userNick,userImage,type;

		public Info(MessageEntity owner, JSONObject jsonObject) {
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
}
