package com.google.gson;

/**
 * 播放库的 JSON 解析入口（同应用里 GsonHelper.fromJson）：只解析标了 @Expose 的字段
 */
public class JsonUtil {

	private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

	public static <T> T fromJson(String json, Class<T> clz) {
		return GSON.fromJson(json, clz);
	}
}
