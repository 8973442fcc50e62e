package com.renretec.manicure.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Extra appointment info. Besides its own fields, it sets the guest name and phone on owner, so
 * owner must be non-null whenever object is.
 */
public class MyAppointDetailEntity$ExtInfo implements Serializable {
	final MyAppointDetailEntity owner;
	private static final long serialVersionUID = 1L;
	public String username, subscribeTime, userDescription, mobilePhone, manicuristName, subscribeAddress;

	public MyAppointDetailEntity$ExtInfo(MyAppointDetailEntity owner, JSONObject object) {
		this.owner = owner;
		if (object != null) {
			if (!object.isNull("username")) {
				username = object.optString("username");
			}
			if (!object.isNull("subscribe_time")) {
				subscribeTime = object.optString("subscribe_time");
			}
			// There is no isNull guard here. These two fields are always overwritten, with "" when
			// the key is missing.
			owner.manicuristGuestName = object.optString("guest_username");
			owner.manicuristGuestMobilePhone = object.optString("guest_mobilephone");
			if (!object.isNull("user_description")) {
				userDescription = object.optString("user_description");
			}
			if (!object.isNull("mobile_phone")) {
				mobilePhone = object.optString("mobile_phone");
			}
			if (!object.isNull("manicurist_name")) {
				manicuristName = object.optString("manicurist_name");
			}
			if (!object.isNull("subscribe_address")) {
				subscribeAddress = object.optString("subscribe_address");
			} 
		}
	}
}
