/*
 * Reruns the style search with the text of a tapped history entry. The entry's text replaces the
 * keyword in the edit box and the label, and the tags are cleared first. The panel and keyboard
 * are hidden before the list refreshes.
 */
package com.renretec.manicure.ui.fragment;

import android.view.View;
import android.widget.TextView;

class InHomeStyleSearchResultHistoryClickListener implements View.OnClickListener {

    final InHomeStyleListSearchResultFragment fragment;

    InHomeStyleSearchResultHistoryClickListener(InHomeStyleListSearchResultFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        String keyword = null;
        try {
            // A view that is not a TextView leaves the keyword null, so the whole handler is
            // skipped.
            keyword = ((TextView) v).getText().toString();
        } catch (Exception ex) {

        }

        if (keyword != null) {
            // This path clears tags and refreshes but does not save the entry to history again.
            fragment.clearSearchTags();
            if (fragment.searchEditText != null)
                fragment.searchEditText.setText(keyword);
            if (fragment.searchTextView != null)
                fragment.searchTextView.setText(keyword);
            if (fragment.searchPanel != null)
                fragment.searchPanel.setVisibility(View.INVISIBLE);
            if (fragment.inputMethodManager != null && fragment.searchEditText != null)
                fragment.inputMethodManager.hideSoftInputFromWindow(fragment.searchEditText.getWindowToken(), 0);

            fragment.refreshList(true);
        }
    }

}
