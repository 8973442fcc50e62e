/*
 * Runs a search when the keyboard's search action fires. The trimmed text of searchInput, if not
 * empty, is saved to the current tab's history and the matching result screen opens. The keyboard
 * is then hidden and SearchActivity3 finishes, so going back from results skips this screen.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renretec.manicure.util.NavUtils;

/**
 * 声明:搜索事件回调
 */
class SearchTabEditorActionListener implements TextView.OnEditorActionListener {

    final SearchActivity3 activity;

    SearchTabEditorActionListener(SearchActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Any other editor action is ignored.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The text is trimmed before use, so surrounding spaces never reach the saved history
            // or the result screen.
            String text = activity.searchInput.getEditableText().toString().trim();
            // Blank or space-only input does nothing: "  " trims to empty, so no history is saved
            // and the screen stays open.
            if (!TextUtils.isEmpty(text)) {
                // currentTab picks the history store, bundle key and target screen. Tab 0 goes to
                // StyleListActivity under "bundle_keywords", tab 2 to post results under
                // "filter_keywords". Tabs 1 and 3 go to shop and user results under "search_keyword".
                switch (activity.currentTab) {
                    case 0:
                        // Each case saves the history entry before it starts the result screen.
                        activity.tabView0.saveHistory(text);
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_keywords", text);
                        NavUtils.startActivityWithBundle(activity, StyleListActivity.class, bundle);
                        break;
                    case 1:
                        activity.tabView1.saveHistory(text);
                        Bundle shopBundle = new Bundle();
                        shopBundle.putString("search_keyword", text);
                        NavUtils.startActivityWithBundle(activity, ShopActivity.class, shopBundle);
                        break;
                    case 2:
                        activity.tabView2.saveHistory(text);
                        Bundle postBundle = new Bundle();
                        postBundle.putString("filter_keywords", text);
                        NavUtils.startActivityWithBundle(activity, SearchPostResultActivity.class, postBundle);
                        break;
                    case 3:
                        activity.tabView3.saveHistory(text);
                        Bundle userBundle = new Bundle();
                        userBundle.putString("search_keyword", text);
                        NavUtils.startActivityWithBundle(activity, SearchUserResultActivity.class, userBundle);
                        break;
                }
                // The keyboard is hidden and the activity finished after any non-empty search,
                // even when currentTab matches none of the cases.
                activity.inputMethodManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
                activity.finish();
            }
        }
        // Returning false reports the action as not consumed, so the default handling of the
        // editor action can still run.
        return false;
    }
}
