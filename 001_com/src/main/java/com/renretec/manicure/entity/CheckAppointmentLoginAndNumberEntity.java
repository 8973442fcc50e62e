/*
 * Reads two binding flags from the content of a successful reply: the bind key fills
 * isOtherNumberBinded and same_bind fills sameBind. Either flag stays 0 when its key is missing or
 * parsing fails.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证登录账号及手机号码是否绑定
 */
public class CheckAppointmentLoginAndNumberEntity extends BaseEntity {
	private static final long serialVersionUID = 7799412490201118166L;
	public int isOtherNumberBinded;
	public int sameBind;

	public CheckAppointmentLoginAndNumberEntity(String json) {
		super(json);
		if (!TextUtils.isEmpty(jsonContent)) {
			try {
				JSONObject jsonObj;
				jsonObj = new JSONObject(jsonContent);
				isOtherNumberBinded = jsonObj.optInt("bind", 0);
				sameBind = jsonObj.optInt("same_bind", 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
