/*
 * Parses the common envelope of a server JSON reply into public fields that the response entities
 * extending this class inherit. Subclasses call the String constructor first and then parse
 * jsonContent. jsonContent holds the content value only when code is 1 and is empty otherwise, so
 * a subclass's own parsing is skipped for failed replies.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有的实体类都继承自这个
 * 
 */
public class BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public String originJson;// 原始json
	public boolean anthenticated; // 是否验证过
	public String result;
	public int total;
	public int code; // 接口访问成功与否,1:成功
	public String jsonContent; // 返回的json中的content
	public String msg;
	public int existCode;
	public String message;
	public int isLogin;
	public String mobilePhone; // 手机号码
	public int isPassword; // 是否存在即时充值密码
	public int isThird;
	public boolean isImageCode;// 是否需要图形验证码
	public String imageCodeUrl;// 图形验证码地址
	public String mall_url;
	public BaseEntity () {
		
	}
	public BaseEntity(String json) {
		try {
			// Null or empty input leaves every field at its Java default, so code is 0 here, not
			// the -1 used when the key is missing.
			if (!TextUtils.isEmpty(json)) {
				originJson = json;
				JSONObject jsonObj = new JSONObject(json);
				anthenticated = jsonObj.optBoolean("authenticated", false);
				result = jsonObj.optString("result", "");
				code = jsonObj.optInt("code", -1);
				// optString turns an object or array value into its JSON text, so a content of
				// {"bind":1} becomes the string {"bind":1}, which a subclass parses again.
				if (code == 1) {
					jsonContent = jsonObj.optString("content", "");
				} else {
					msg = jsonObj.optString("message", "");
					jsonContent = "";
				}
				existCode = jsonObj.optInt("exist_code", -1);
				// isNull is true both for a missing key and for JSON null, so total keeps 0 in
				// either case.
				if(!jsonObj.isNull("total")){
					total = jsonObj.optInt("total");
				}
				message = jsonObj.optString("message");
				isLogin = jsonObj.optInt("is_login", 0);
				mobilePhone = jsonObj.optString("mobile_phone");
				isPassword = jsonObj.optInt("is_password", 0);
				isThird = jsonObj.optInt("is_third", 0);
				if(!jsonObj.isNull("is_image_code")){
					isImageCode = jsonObj.optBoolean("is_image_code");
				}
				if(!jsonObj.isNull("image_code_url")){
					imageCodeUrl = jsonObj.optString("image_code_url");
				}
				if (!jsonObj.isNull("mall_url")) {
					mall_url =jsonObj.optString("mall_url");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
