/*
 * Callback that receives one chosen int index through onIndexChosen.
 */
package com.renretec.manicure.util;

public interface IntCallback {
	void onIndexChosen(int index);
}
