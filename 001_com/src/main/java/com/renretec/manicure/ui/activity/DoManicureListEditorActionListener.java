/*
 * Starts a search when the keyboard's search action fires on DoManicureListActivity's edit box.
 * Other actions and blank input are left alone. Otherwise the trimmed text is saved to history and
 * becomes the search and initial keyword, and the panel, keyboard and goods list are updated as
 * for a hot-search tap.
 */
package com.renretec.manicure.ui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class DoManicureListEditorActionListener implements
		TextView.OnEditorActionListener {
	final DoManicureListActivity activity;

	DoManicureListEditorActionListener(DoManicureListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId != EditorInfo.IME_ACTION_SEARCH) {
			return false;
		}
		
		String key = activity.searchEditText.getEditableText().toString().trim();
		if (TextUtils.isEmpty(key)) {
			return false;
		}

		activity.searchHotAndHistoryView.saveHistory(key);
		activity.searchKeyword = key;
		activity.initialKeyword = activity.searchKeyword;
		activity.searchKeywordView.setText(key);
		activity.searchEditText.setText(key);
		activity.reloadOptions();
		activity.searchPanel.setVisibility(View.INVISIBLE);
		activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(),
						0);
		activity.refreshGoods(true);
		// Returning false, even after a search, leaves the event to the editor's default handling
		// as well.
		return false;
	}
}
