/*
 * Reads gcard_value into the int cardValue, leaving 0 for empty content, a missing or null key, or
 * invalid JSON.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRechargeCardEntity extends BaseEntity {
	
	private static final long serialVersionUID = 1L;

	public int cardValue;
	
	public GetRechargeCardEntity(String inContent) {
		super(inContent);
		/**
		 * "gcard_value": "500", ---充值卡面值
		 */
		
		if (!TextUtils.isEmpty(jsonContent)) {
			try {
				JSONObject object = new JSONObject(jsonContent);
				if(object != null && !object.isNull("gcard_value")){
					// A quoted number such as "500" is coerced by optInt to 500.
					cardValue = object.optInt("gcard_value");
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
