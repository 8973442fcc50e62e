/*
 * Reads an update flag, a version name and a URL from the content object of a successful reply,
 * assigning each only when its key holds a non-null value.
 */
package com.renretec.manicure.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地H5网页更新检查
 */
public class CheckLocalHFiveVersionEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	/**
	 * Stays false when no update value is read, including for failed replies.
	 */
	public boolean canUpdate;
	public String newVersionName;
	public String url;

	public CheckLocalHFiveVersionEntity(String json) {
		super(json);
		if (!TextUtils.isEmpty(jsonContent)) {
			try {
				JSONObject jsonObj;
				jsonObj = new JSONObject(jsonContent);
				if (!jsonObj.isNull("")) {
					canUpdate = jsonObj.optBoolean("");
				}
				if (!jsonObj.isNull("")) {
					newVersionName = jsonObj.optString("");
				}
				if (!jsonObj.isNull("")) {
					url = jsonObj.optString("");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
