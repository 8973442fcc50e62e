/*
 * Reruns a shop search in place on the result screen when the search key is pressed with a
 * non-empty trimmed keyword. The keyword is saved to history and written into both the edit box
 * and the keyword label. The panel and keyboard are hidden before the fragment restarts its
 * search.
 */
package com.renretec.manicure.ui.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class InHomeShopSearchResultEditorActionListener implements TextView.OnEditorActionListener {

    final InHomeShopListSearchResultFragment fragment;

    InHomeShopSearchResultEditorActionListener(InHomeShopListSearchResultFragment frag) {
        fragment = frag;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = fragment.searchEdit.getEditableText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                if (fragment.searchHistoryView != null)
                    fragment.searchHistoryView.saveHistory(keyword);
                // Writing the trimmed text back removes any leading or trailing spaces the user
                // typed.
                fragment.searchEdit.setText(keyword);
                fragment.keywordText.setText(keyword);
                if (fragment.searchPanel != null)
                    fragment.searchPanel.setVisibility(View.INVISIBLE);
                if (fragment.inputMethodManager != null)
                    fragment.inputMethodManager.hideSoftInputFromWindow(fragment.searchEdit.getWindowToken(), 0);

                fragment.restartSearch();
            }
        }
        // False leaves the action unconsumed.
        return false;
    }
}
