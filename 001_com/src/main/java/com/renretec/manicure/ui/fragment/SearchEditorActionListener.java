/*
 * Starts a search on the keyboard's search action by reading the box text, hiding the keyboard,
 * storing the keyword, resetting to page 0 and requesting results.
 */
package com.renretec.manicure.ui.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renretec.manicure.util.InputMethodHelper;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	
	final StudyNailFragment owner;
	
	SearchEditorActionListener(StudyNailFragment fragment) {
		owner = fragment;
	}

	@Override
	public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
    	if (actionId == EditorInfo.IME_ACTION_SEARCH) {
    		String keyword = owner.searchEdit.getText().toString();
    		InputMethodHelper.getInstance(owner.getActivity()).hideKeyboard(v);
    		owner.searchExtra = keyword == null ? "" : keyword;
    		owner.pageId = 0;
    		owner.requestSearch();
    	}
		// Returning false leaves the event to default handling, including after a search.
		return false;
	}
	
}
