/*
 * Holds one application-wide handle on the private shared preferences file "publish". savePrice
 * stores a price under "publish_price", and toString prints the fields and the preferences object.
 */
package com.renretec.manicure.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class PublishDao {

	private static PublishDao instance;

	private final SharedPreferences preferences;

	private String content;

	private String price; // 价格

	private String placeId;

	private String shopName; // 店铺名称

	private String shopLatitude;

	private String shopLongitude;

	private String collectId; // 合辑Id

	private String collectName; // 合辑名称

	private PublishDao(Context context) {
		preferences = context.getSharedPreferences("publish", Context.MODE_PRIVATE);
	}

	/**
	 * Locks on the class while it checks and creates, so only one instance is built, from the
	 * application context.
	 */
	public static PublishDao getInstance(Context context) {
		synchronized (PublishDao.class) {
			if (instance == null) {
				instance = new PublishDao(context.getApplicationContext());
			}
		}
		return instance;
	}

	public void savePrice(String price) {
		// commit writes synchronously and its result is ignored; a null price removes the key.
		preferences.edit().putString("publish_price", price).commit();
	}

	@Override
	public String toString() {
		return "PublishDao [content=" + content + ", price=" + price + ", placeId=" + placeId + ", shopName=" + shopName + ", shopLatitude="
				+ shopLatitude + ", shopLongitude=" + shopLongitude + ", collectId=" + collectId + ", collectName=" + collectName + ", mPreferences="
				+ preferences + "]";
	}

}
