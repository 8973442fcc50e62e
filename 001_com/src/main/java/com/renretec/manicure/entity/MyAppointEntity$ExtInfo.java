package com.renretec.manicure.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Extra info for a list appointment. It reads the same keys as the detail ExtInfo, except guest
 * name and phone. Absent or JSON null keys leave fields null.
 */
public class MyAppointEntity$ExtInfo implements Serializable{
	final MyAppointEntity owner;
	private static final long serialVersionUID = 1L;
	public String username, subscribeTime, userDescription, mobilePhone, manicuristName, subscribeAddress;

	public MyAppointEntity$ExtInfo(MyAppointEntity owner, JSONObject jsonObject) {
		this.owner = owner;
		if (jsonObject != null) {
			if (!jsonObject.isNull("manicurist_name")) {
				manicuristName = jsonObject.optString("manicurist_name");
			}
			if (!jsonObject.isNull("username")) {
				username = jsonObject.optString("username");
			}
			if (!jsonObject.isNull("mobile_phone")) {
				mobilePhone = jsonObject.optString("mobile_phone");
			}
			if (!jsonObject.isNull("subscribe_address")) {
				subscribeAddress = jsonObject.optString("subscribe_address");
			}
			if (!jsonObject.isNull("subscribe_time")) {
				subscribeTime = jsonObject.optString("subscribe_time");
			}
			if (!jsonObject.isNull("user_description")) {
				userDescription = jsonObject.optString("user_description");
			}
		}
	}
}
