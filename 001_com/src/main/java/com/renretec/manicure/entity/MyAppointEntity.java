package com.renretec.manicure.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appointment list read from a top-level JSON array. appointmentList stays null for empty input or
 * an empty array.
 */
public class MyAppointEntity extends BaseEntity{
	private static final long serialVersionUID = 1L;
	public List<MyAppointEntity$MyAppointment> appointmentList;

	public MyAppointEntity(String jsonContent) {
		super(jsonContent);
		try {
			if (!TextUtils.isEmpty(this.jsonContent)) {
				JSONArray jsonArray = new JSONArray(this.jsonContent);
				if(jsonArray != null){
					if(jsonArray.length() != 0){
						appointmentList = new ArrayList<MyAppointEntity$MyAppointment>();
						for(int index = 0; index < jsonArray.length(); index++){
							// A non-object entry yields null here and still adds an appointment
							// that has only owner set.
							JSONObject jsonObject = jsonArray.optJSONObject(index);
							appointmentList.add(new MyAppointEntity$MyAppointment(this,jsonObject));
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
