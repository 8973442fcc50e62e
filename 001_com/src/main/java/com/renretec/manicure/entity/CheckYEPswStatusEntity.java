/*
 * Reads the status boolean from the content of a successful reply.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckYEPswStatusEntity extends BaseEntity {

	//校验账号是否设置密码
	public boolean status;
	public CheckYEPswStatusEntity(String json) {
		super(json);
		if (!TextUtils.isEmpty(jsonContent)) {
			try {
				JSONObject jsonObj;
				jsonObj = new JSONObject(jsonContent);
				// getBoolean throws when the key is missing, so status then stays false after the
				// exception is logged.
				status = jsonObj.getBoolean("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
