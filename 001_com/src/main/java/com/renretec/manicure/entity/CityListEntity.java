/*
 * Builds a city list from the rpcret array at the root of the raw reply, without the common
 * envelope used by BaseEntity subclasses.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityListEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	public ArrayList<CityItem> cityList;

	public CityListEntity(String json){
		if (!TextUtils.isEmpty(json)) {
			JSONArray jsonArray = null;
			// Created before parsing, so a missing rpcret array or bad JSON gives an empty list,
			// while empty input leaves it null.
			cityList=new ArrayList<CityItem>();
			try {
				JSONObject	jsonRoot=new JSONObject(json);
				if (jsonRoot != null) {
					jsonArray=jsonRoot.getJSONArray("rpcret");
					if (jsonArray != null) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.getJSONObject(i);
							cityList.add(new CityItem(obj));
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
