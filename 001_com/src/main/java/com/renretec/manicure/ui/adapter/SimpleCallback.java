package com.renretec.manicure.ui.adapter;

/**
 * 通用 0 参数 callback 接口,方便调用
 */
public interface SimpleCallback {

	/**
	 * Takes no arguments and returns nothing; PhotoTapListener calls it on each tap.
	 */
	public void invoke();
	
}
