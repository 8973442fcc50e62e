/*
 * Handles the search key on the style list's search box. A non-empty trimmed keyword is saved to
 * history, the search panel is hidden and the keyboard is dismissed. The search result screen then
 * opens with the keyword, the fragment's longitude and latitude, and its service day and time.
 * Every value is read from the fragment's fields at the moment of the key press.
 */
package com.renretec.manicure.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renretec.manicure.ui.activity.InHomeSearchResultActivity;

class InHomeStyleEditorActionListener implements TextView.OnEditorActionListener {

    final InHomeStyleListFragment fragment;

    InHomeStyleEditorActionListener(InHomeStyleListFragment frag) {
        fragment = frag;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = fragment.searchEdit.getEditableText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                if (fragment.searchHistoryView != null)
                    fragment.searchHistoryView.saveHistory(keyword);
                if (fragment.searchPanel != null)
                    fragment.searchPanel.setVisibility(View.INVISIBLE);
                if (fragment.inputMethodManager != null)
                    fragment.inputMethodManager.hideSoftInputFromWindow(fragment.searchEdit.getWindowToken(), 0);

                if (fragment.activity != null) {
                    Intent intent = new Intent(fragment.activity, InHomeSearchResultActivity.class);
                    intent.putExtra("search_keyword", keyword);
                    // Type 0 marks a style search, while the shop listeners send 1 to the same
                    // result screen.
                    intent.putExtra("search_type", 0);
                    intent.putExtra("longitude", fragment.longitude);
                    intent.putExtra("latitude", fragment.latitude);
                    intent.putExtra("serverday", fragment.serviceDay);
                    intent.putExtra("servertime", fragment.serviceTime);
                    fragment.activity.startActivity(intent);
                }
            }
        }
        // Returning false leaves the action unconsumed, so the text view's default handling still
        // runs.
        return false;
    }

}
