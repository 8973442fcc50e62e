/*
 * Wraps the system InputMethodManager in a lazily created singleton that toggles the soft keyboard
 * or hides it from a view's window.
 */
package com.renretec.manicure.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodHelper {

	private static InputMethodHelper instance;

	private InputMethodManager inputMethodManager;

	private InputMethodHelper(Context context) {
		inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * Only the first context is used to fetch the manager; contexts passed on later calls are
	 * ignored.
	 */
	public static InputMethodHelper getInstance(Context context) {
		if (instance == null) {
			instance = new InputMethodHelper(context);
		}
		return instance;
	}

	public void toggleKeyboard() {
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	public void hideKeyboard(View view) {
		// A null view is skipped, because its window token is needed to hide the keyboard.
		if (view != null) {
			inputMethodManager.hideSoftInputFromWindow(
					view.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
