package com.renretec.manicure.ui.view;

/**
 * The pay password panel's events: six digits entered, "forgot password" tapped, panel closed.
 */
public interface OnInputCompleteListener extends OnKeyInputListener {

	public void onPayPsdInputFinished(String passwordString);

	public void onForgotPassword();

	public void onClose();

	@Override
	public default void onKeyInput(String key) {
		onPayPsdInputFinished(key);
	}
}
