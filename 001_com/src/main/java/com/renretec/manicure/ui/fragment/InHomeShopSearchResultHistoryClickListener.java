/*
 * Reruns the search on the result screen with the text of a tapped history entry. The edit box and
 * keyword label are filled first, then the panel and keyboard are hidden and the search restarts.
 */
package com.renretec.manicure.ui.fragment;

import android.view.View;
import android.widget.TextView;

class InHomeShopSearchResultHistoryClickListener implements View.OnClickListener {

    final InHomeShopListSearchResultFragment fragment;

    InHomeShopSearchResultHistoryClickListener(InHomeShopListSearchResultFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        String keyword = null;
        try {
            // A click from a view that is not a TextView leaves the keyword null and skips
            // everything. Unlike the keyboard path, this path does not save the entry to history.
            keyword = ((TextView) v).getText().toString();
        } catch (Exception ex) {

        }

        if (keyword != null) {
            if (fragment.searchEdit != null)
                fragment.searchEdit.setText(keyword);
            if (fragment.keywordText != null)
                fragment.keywordText.setText(keyword);
            if (fragment.searchPanel != null)
                fragment.searchPanel.setVisibility(View.INVISIBLE);
            if (fragment.inputMethodManager != null)
                fragment.inputMethodManager.hideSoftInputFromWindow(fragment.searchEdit.getWindowToken(), 0);

            fragment.restartSearch();
        }
    }

}
