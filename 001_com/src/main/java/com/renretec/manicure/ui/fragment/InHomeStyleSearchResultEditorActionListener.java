/*
 * Reruns a style search on the result screen when the search key is pressed with a non-empty
 * trimmed keyword. The keyword is saved to history, tags from an earlier search are cleared, and
 * the keyword is written into the edit box and the label. The panel and keyboard are then hidden.
 */
package com.renretec.manicure.ui.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class InHomeStyleSearchResultEditorActionListener implements TextView.OnEditorActionListener {

    final InHomeStyleListSearchResultFragment fragment;

    InHomeStyleSearchResultEditorActionListener(InHomeStyleListSearchResultFragment frag) {
        fragment = frag;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = fragment.searchEditText.getEditableText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                if (fragment.searchHistoryView != null)
                    fragment.searchHistoryView.saveHistory(keyword);
                // The tags are cleared before the new keyword is set, so the refresh below starts
                // from the keyword alone.
                fragment.clearSearchTags();
                fragment.searchEditText.setText(keyword);
                fragment.searchTextView.setText(keyword);
                if (fragment.searchPanel != null)
                    fragment.searchPanel.setVisibility(View.INVISIBLE);
                if (fragment.inputMethodManager != null)
                    fragment.inputMethodManager.hideSoftInputFromWindow(fragment.searchEditText.getWindowToken(), 0);

                // The list refresh runs last, after every field and the panel have been updated.
                fragment.refreshList(true);
            }
        }
        return false;
    }

}
