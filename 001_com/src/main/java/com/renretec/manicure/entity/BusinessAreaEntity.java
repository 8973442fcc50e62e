/*
 * Turns the content array of a successful reply into business areas. Each element is an object
 * whose first key is the area name and whose value is an array of district names, read by the
 * inner BusinessArea constructor.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商圈列表Entity
 */
public class BusinessAreaEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	public List<BusinessArea> businessAreas;

	public BusinessAreaEntity(String json) {
		super(json);
		if (!TextUtils.isEmpty(jsonContent)) {
			// Created before parsing, so malformed content gives an empty list, while empty
			// content leaves it null.
			businessAreas = new ArrayList<BusinessArea>();
			JSONArray jsonArray;
			try {
				jsonArray = new JSONArray(jsonContent);
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						businessAreas
								.add(new BusinessArea(jsonObj));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 商圈列表Entity内包类
	 * 
	 */
	public class BusinessArea implements Serializable {

		private static final long serialVersionUID = 1L;
		public String name;
		public List<String> areaList;

		// 对象的唯一键为商圈名，值为区域列表
		public BusinessArea(JSONObject jsonObj) {
			if (jsonObj != null) {
				// Takes whichever key the iterator yields first; any other keys in the same object
				// are ignored.
				name = jsonObj.keys().next();
				// The array value comes back as its JSON text and is parsed again below.
				String areaListJson = jsonObj.optString(name);
				JSONArray jsonArray;
				try {
					jsonArray = new JSONArray(areaListJson);
					if (jsonArray != null) {
						// Created only after the text parses as an array, so a non-array value
						// leaves areaList null.
						areaList = new ArrayList<String>();
						for (int i = 0; i < jsonArray.length(); i++) {
							areaList.add(jsonArray.getString(i));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
