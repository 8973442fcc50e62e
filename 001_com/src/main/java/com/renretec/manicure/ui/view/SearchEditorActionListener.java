/*
 * Reacts to the keyboard's search action in the title's edit field. Non-empty text goes to
 * searchClickListener, then the title and the keyboard are hidden. Empty text shows a toast and
 * leaves the title open. Other action IDs are ignored. The listener returns false, so the action
 * is never reported as consumed and the editor's default handling still runs.
 */
package com.renretec.manicure.ui.view;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.renretec.manicure.R;
import com.renretec.manicure.util.InputMethodHelper;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchDefaultTitleView titleView;

    SearchEditorActionListener(SearchDefaultTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId,
            KeyEvent event) {
        // Only IME_ACTION_SEARCH is handled; enter keys that arrive with other action IDs fall
        // through.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = titleView.searchView.getEditText().getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                if (titleView.searchClickListener != null) {
                    titleView.searchClickListener.onSearchClick(keyword);
                }
                // Hiding happens even when no listener is set, so the keyword is dropped in that
                // case.
                titleView.hide();
                InputMethodHelper.getInstance(titleView.getContext()).hideKeyboard(v);
            } else {
                Toast.makeText(titleView.getContext(), titleView.getContext().getString(R.string.toast_no_word_tip), Toast.LENGTH_SHORT)
                        .show();
            }
        }
        return false;
    }
}
