/*
 * Reads one count, user_order_count, from a JSON object into userOrderCount.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSubscribeOrderCountEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;

	// user_order_count : 用户订单总数
	public int userOrderCount;

	public UserSubscribeOrderCountEntity(String jsonContent) {
		super(jsonContent);

		if (!TextUtils.isEmpty(this.jsonContent)) {
			try {
				JSONObject jsonObj = new JSONObject(this.jsonContent);
				if (jsonObj != null) {
					if (!jsonObj.isNull("user_order_count")) {
						// The count stays 0 for empty content, invalid JSON, a missing or null
						// key, or a non-numeric value.
						this.userOrderCount = jsonObj.optInt("user_order_count");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
