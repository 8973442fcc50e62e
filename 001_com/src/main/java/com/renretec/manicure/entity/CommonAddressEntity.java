/*
 * Builds one saved address with coordinates, contact name and phone, title and detail text. It
 * reads either a full reply string, whose content object is read after the superclass parses the
 * envelope, or a bare JSON object such as one list element. Each field is assigned only when its
 * key is present and not null.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用地址
 */
public class CommonAddressEntity extends BaseEntity {
	public int count;
	public double lat; //纬度
	public double lon; //经度
	public int id;
	public String address;
	public String name;
	public String phone;
	public String title;
	public String detail_address; //详细地址
	
	public CommonAddressEntity(String json) {
		super(json);
		if (!TextUtils.isEmpty(jsonContent)) {
			JSONObject jsonObj = null;
			try {
				jsonObj = new JSONObject(jsonContent);
				// Coordinates stay 0.0 when their keys are missing.
				if (!jsonObj.isNull("profile_latitude")) {
					lat = jsonObj.optDouble("profile_latitude");
				}
				if (!jsonObj.isNull("profile_longitude")) {
					lon = jsonObj.optDouble("profile_longitude");
				}
				
				if (!jsonObj.isNull("id")) {
					id = jsonObj.optInt("id");
				}
				if (!jsonObj.isNull("common_address")) {
					address = jsonObj.optString("common_address");
				}
				if (!jsonObj.isNull("contact_name")) {
					name = jsonObj.optString("contact_name");
				}
				if (!jsonObj.isNull("contact_mobile")) {
					phone = jsonObj.optString("contact_mobile");
				}
				if (!jsonObj.isNull("title")) {
					title = jsonObj.optString("title");
				}
				if (!jsonObj.isNull("detail_address")) {
					detail_address = jsonObj.optString("detail_address");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Calls the empty BaseEntity constructor, so envelope fields such as code and message stay at
	 * their defaults; CommonAddressListEntity uses this path for each list element.
	 */
	public CommonAddressEntity(JSONObject json) {
		if (json != null) {
			if (!json.isNull("profile_latitude")) {
				lat = json.optDouble("profile_latitude");
			}
			if (!json.isNull("profile_latitude")) {
				lat = json.optDouble("profile_latitude");
			}
			if (!json.isNull("profile_longitude")) {
				lon = json.optDouble("profile_longitude");
			}
			if (!json.isNull("id")) {
				id = json.optInt("id");
			}
			if (!json.isNull("common_address")) {
				address = json.optString("common_address");
			}
			if (!json.isNull("contact_name")) {
				name = json.optString("contact_name");
			}
			if (!json.isNull("contact_mobile")) {
				phone = json.optString("contact_mobile");
			}
			if (!json.isNull("title")) {
				title = json.optString("title");
			}
			if (!json.isNull("detail_address")) {
				detail_address = json.optString("detail_address");
			}
		}
			
	}
}
