package com.renretec.manicure.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One follower record. info is built only when "info" holds a JSON object; otherwise it stays
 * null, as do absent strings.
 */
public class MessageEntity$Fans implements Serializable {
	/**
	 * This is a non-transient field, so serializing this object also writes owner.
	 */
	final MessageEntity owner;
	private static final long serialVersionUID = 1L;
	public String createTime, fid;
	public MessageEntity$Info info;

	public MessageEntity$Fans(MessageEntity owner, JSONObject jsonObject) {
		this.owner = owner;
		if (jsonObject != null) {
			if (!jsonObject.isNull("create_time")) {
				createTime = jsonObject.optString("create_time");
			}
			if (!jsonObject.isNull("fid")) {
				fid = jsonObject.optString("fid");
			}
			JSONObject temp = jsonObject.optJSONObject("info");
			if (temp != null)
				info = new MessageEntity$Info(owner, temp);
		}
	}

}
