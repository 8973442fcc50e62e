package com.renretec.manicure.util;

import com.google.gson.Gson;

public class GsonHelper extends ImageHelperBase {
	private Gson gson = new Gson();

	public <T> T fromJson(String json, Class<T> clz) {
		return gson.fromJson(json, clz);
	}
}
