/*
 * Parses JSON text into an instance of the given class with one Gson kept per helper.
 */
package com.renretec.manicure.util;

import com.google.gson.Gson;
import com.renretec.manicure.net.ImageHelper;

public class GsonHelper extends ImageHelper {
	private Gson gson = new Gson();

	public <T> T fromJson(String json, Class<T> clz) {
		return gson.fromJson(json, clz);
	}
}
