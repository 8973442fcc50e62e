/*
 * Singleton holding the current home-page order in a public field; reset swaps in a new empty
 * HomeOrderInfo, so references to the old object no longer see changes.
 */
package com.renretec.manicure.util;

import com.renretec.manicure.entity.HomeOrderInfo;

/**
 * 保存首页订单信息的对象
 */
public class HomeOrderHolder {

	private static HomeOrderHolder instance;
	public HomeOrderInfo order;

	private HomeOrderHolder() {
		order = new HomeOrderInfo();
	}

	public static HomeOrderHolder getInstance() {
		if (instance == null) {
			instance = new HomeOrderHolder();
		}
		return instance;
	}

	public void reset() {
		order = new HomeOrderInfo();
	}
}
