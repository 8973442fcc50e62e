package com.renretec.manicure.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Goods summary. description stays null when the key is absent or JSON null.
 */
public class MyAppointEntity$GoodsInfo implements Serializable{
	final MyAppointEntity owner;
	private static final long serialVersionUID = 1L;
	public String description;

	public MyAppointEntity$GoodsInfo(MyAppointEntity owner, JSONObject jsonObject) {
		this.owner = owner;
		if(jsonObject != null){
			if(!jsonObject.isNull("description")){
				description = jsonObject.optString("description");
			}
		}
	}
}
