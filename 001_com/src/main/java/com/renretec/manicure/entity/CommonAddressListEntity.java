/*
 * Collects saved addresses from the content array of a successful reply, wrapping each element
 * with the JSON object constructor of CommonAddressEntity.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用地址列表Entity
 */
public class CommonAddressListEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	public int count;
	public ArrayList<CommonAddressEntity> addressList;
	public CommonAddressListEntity(String json) {
		super(json);
		if (!TextUtils.isEmpty(jsonContent)) {
			JSONArray jsonArray = null;
			try {
				// count is read from the root of the raw reply rather than from the content, so it
				// is set even if the array then fails to parse and the list stays empty.
				JSONObject resultObj = new JSONObject(json);
				if (!resultObj.isNull("count")) {
					count = 	resultObj.optInt("count");
				}
				addressList = new ArrayList<CommonAddressEntity>();
				jsonArray = new JSONArray(jsonContent);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					addressList.add(new CommonAddressEntity(jsonObj));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
