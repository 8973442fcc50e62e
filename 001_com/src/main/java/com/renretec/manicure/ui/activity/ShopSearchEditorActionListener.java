/*
 * Runs a shop search when the keyboard's search action fires, or clears the search if the box is
 * blank.
 */
package com.renretec.manicure.ui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class ShopSearchEditorActionListener implements OnEditorActionListener {
    final ShopActivity activity;

    ShopSearchEditorActionListener(ShopActivity sh) {
        this.activity = sh;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Surrounding spaces are trimmed, so "  gel " searches for "gel" and all spaces counts
            // as empty.
            String keyword = activity.searchEditText.getEditableText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                // Only non-empty keywords are saved to history.
                activity.searchHistoryView.saveHistory(keyword);
                activity.searchKeyword = keyword;
                activity.searchText.setText(keyword);
                // The edit box is rewritten with the trimmed keyword.
                activity.searchEditText.setText(keyword);
                // On both paths, filters are reset before the list reloads.
                activity.resetFilters();
                activity.searchPanel.setVisibility(View.INVISIBLE);
                // Passing 0 as the flags hides the keyboard with no extra conditions.
                activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(),
                        0);
                activity.resetList();
            } else {
                // A blank search clears the keyword and its label, then reloads the full list.
                activity.resetFilters();
                activity.searchKeyword = "";
                activity.searchText.setText("");
                activity.searchPanel.setVisibility(View.INVISIBLE);
                activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(),
                        0);
                activity.resetList();
            }
        }
        // Returning false leaves the action unconsumed for default handling.
        return false;
    }
}
