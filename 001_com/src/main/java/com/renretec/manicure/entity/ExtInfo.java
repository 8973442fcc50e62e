/*
 * Wraps a single integer flag read from a JSON object.
 */
package com.renretec.manicure.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class ExtInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public int manicuristVerify; //技师认证

	public ExtInfo(JSONObject jsonObject){
		if(jsonObject != null){
			// Falls back to 0 when the key is missing or not a number; a null object also leaves
			// 0.
			manicuristVerify = jsonObject.optInt("manicurist_verify", 0);
		}
	}

}
