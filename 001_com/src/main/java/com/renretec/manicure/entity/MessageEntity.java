package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unread counters for comments, likes and messages, read from the matching *_status keys. Each
 * counter stays 0 when its key is missing or JSON null.
 */
public class MessageEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	public int msgCount, commentCount, belikedCount;

	public MessageEntity(String jsonContent) {
		super(jsonContent);

		try {
			if (!TextUtils.isEmpty(this.jsonContent)) {
				JSONObject jsonObject = new JSONObject(this.jsonContent);
				if (jsonObject != null) {
					if (!jsonObject.isNull("com_status")) {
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

}
