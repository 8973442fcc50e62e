/*
 * A no-argument callback whose run method holds the work to perform when it is invoked.
 */
package com.renretec.manicure.ui.view;

public interface Callback {
	
	/**
	 * 执行回调的程式
	 */
	public void run();
	
}
