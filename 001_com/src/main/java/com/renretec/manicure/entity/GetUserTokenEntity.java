/*
 * Pulls the token string out of the response object; token stays null when the content is empty,
 * the key is missing or JSON null, or the JSON is invalid.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserTokenEntity extends BaseEntity {
	
	private static final long serialVersionUID = 1L;
	public String token;

	public GetUserTokenEntity(String inContent) {
		super(inContent);
		/*
 			"token": "***"---临时令牌
		 */
		
		if (!TextUtils.isEmpty(jsonContent)) {
			try {
				JSONObject object = new JSONObject(jsonContent);
				if(object != null && !object.isNull("token")){
					token = object.optString("token");
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
