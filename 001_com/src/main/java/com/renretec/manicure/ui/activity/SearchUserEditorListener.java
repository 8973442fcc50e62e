/*
 * Starts a new user search from the result screen when the keyboard's search action fires with
 * non-blank text. The trimmed keyword is saved to history and shown in the title and field, the
 * search layout and keyboard are hidden, and reloadSearch runs with it.
 */
package com.renretec.manicure.ui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class SearchUserEditorListener implements OnEditorActionListener {
    
    final SearchUserResultActivity activity;
    SearchUserEditorListener(SearchUserResultActivity context){
        this.activity = context;
    }
    
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Trimming means input of only spaces counts as empty and is ignored.
            String keyword = activity.searchEditText.getEditableText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                activity.hotHistoryView.saveHistory(keyword);
                activity.keyword = keyword;
                activity.titleText.setText(activity.keyword);
                activity.searchEditText.setText(activity.keyword);
                activity.searchLayout.setVisibility(View.INVISIBLE);
                
                activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);
                activity.reloadSearch(activity.keyword);
            }
        }
        return false;
    }
}
