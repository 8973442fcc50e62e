/*
 * Describes one city in either of two shapes: a name and pinyin pair set directly, or the city,
 * province, pinyin and merchant count read from a JSON object.
 */
package com.renretec.manicure.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CityItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name;
	public String pinyi;
	public String city;
	public String shanghucount;
	public String province;
	public String cityPinyin;
	/**
	 * Initialized at declaration, so the list starts non-null whichever constructor is used.
	 */
	public List<CountryEntity.City> cnCities = new ArrayList<CountryEntity.City>();
	public CityItem() {
	
	}
	
	public CityItem(String name, String pinyi) {
		this.name = name;
		this.pinyi = pinyi;
	}
	/**
	 * Leaves name and pinyi null; each JSON field is set only when its key is present and not
	 * null.
	 */
	public CityItem(JSONObject jsonObj) {
		if (jsonObj != null) {
			if (!jsonObj.isNull("city")) {
				city = jsonObj.optString("city");
			}
			if (!jsonObj.isNull("shanghucount")) {
				shanghucount = jsonObj.optString("shanghucount");
			}
			if (!jsonObj.isNull("province")) {
				province = jsonObj.optString("province");
			}
			if (!jsonObj.isNull("cityPinyin")) {
				cityPinyin = jsonObj.optString("cityPinyin");
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getPinyi() {
		return pinyi;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPinyi(String pinyi) {
		this.pinyi = pinyi;
	}
}
