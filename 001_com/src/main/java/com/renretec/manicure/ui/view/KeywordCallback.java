/*
 * Callback contract delivering one chosen keyword string.
 */
package com.renretec.manicure.ui.view;

public interface KeywordCallback {

	void onKeywordChosen(String keyword);
	
}
