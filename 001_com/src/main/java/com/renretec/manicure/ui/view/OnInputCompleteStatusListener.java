/*
 * Callback told whether an input row has become complete or incomplete.
 */
package com.renretec.manicure.ui.view;

public interface OnInputCompleteStatusListener {
	/**
	 * 状态发生改变
	 */
	public void onStatusChanged(boolean isInputComplete);
}
