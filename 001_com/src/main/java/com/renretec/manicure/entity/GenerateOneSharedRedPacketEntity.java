/*
 * Reads red_id, red_name and red_value from the inherited jsonContent after the super constructor
 * runs; empty content or invalid JSON leaves them null and 0.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GenerateOneSharedRedPacketEntity extends BaseEntity{

	private static final long serialVersionUID = 1L;

	public String redId;//red_id
	public String redName;//red_name
	public int redValue;//red_value
	

	public GenerateOneSharedRedPacketEntity(String content) {
		super(content);
		
		if (!TextUtils.isEmpty(jsonContent)) {
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(jsonContent);
				if (!jsonObj.isNull("red_id")) {
					redId = jsonObj.optString("red_id");
				}
				if (!jsonObj.isNull("red_name")) {
					redName = jsonObj.optString("red_name");
				}
				if (!jsonObj.isNull("red_value")) {
					// optInt truncates a fraction, so 5.8 becomes 5, and a non-numeric value gives
					// 0.
					redValue = jsonObj.optInt("red_value");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}		
		}
	}

}
