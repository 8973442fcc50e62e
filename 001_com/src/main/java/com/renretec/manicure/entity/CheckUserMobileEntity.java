/*
 * Reads bind_status from the content of a successful reply into bindStatus, which stays 0 when the
 * key is missing, the reply failed or the content is not a JSON object.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录时判断手机号是否已绑定
 */
public class CheckUserMobileEntity extends BaseEntity {
	private static final long serialVersionUID = 7799412490201118166L;
	/**
	 * 手机号绑定状态
	 */
	public int bindStatus;

	public CheckUserMobileEntity(String json) {
		super(json);
		if (!TextUtils.isEmpty(jsonContent)) {
			try {
				JSONObject jsonObj;
				jsonObj = new JSONObject(jsonContent);
				bindStatus = jsonObj.optInt("bind_status", 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
