/*
 * Starts a new post search from the result screen when the keyboard's search action fires with
 * non-blank text. The trimmed keywords are saved to history and shown in the title and field, and
 * the search panel and keyboard are hidden before the list is cleared and page 0 is requested.
 */
package com.renretec.manicure.ui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class SearchPostEditorListener implements OnEditorActionListener {
    final SearchPostResultActivity activity;
    SearchPostEditorListener(SearchPostResultActivity context){
        this.activity = context;
    }
    
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keywords = activity.searchEdit.getEditableText().toString().trim();
            if (!TextUtils.isEmpty(keywords)) {
                activity.searchHotAndHistoryView.saveHistory(keywords);
                activity.keywords = keywords;
                activity.titleText.setText(keywords);
                activity.searchEdit.setText(keywords);
                activity.resetSearchParams();
                activity.searchPanel.setVisibility(View.INVISIBLE);
                activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
                activity.progressView.showLoading();
                activity.adapter.clearItems();
                // pageIndex returns to 0 before loadPage, so the first page of the new keywords
                // fills the cleared list instead of continuing an old page count.
                activity.pageIndex = 0;
                activity.loadPage(activity.getSearchKeyword(), activity.pageIndex);
            }
        }
        return false;
    }
}
