/*
 * Runs a search from BeautyPostActivity's search field when the keyboard's search action fires.
 */
package com.renretec.manicure.ui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class BeautyPostEditorActionListener implements TextView.OnEditorActionListener
{
    final BeautyPostActivity activity;

    BeautyPostEditorActionListener(BeautyPostActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int id, KeyEvent event)
    {
        if (id == EditorInfo.IME_ACTION_SEARCH)
        {
            // The text is trimmed, so input made only of spaces counts as empty and starts no
            // search.
            String tag = activity.searchEdit.getEditableText().toString().trim();
            if (!TextUtils.isEmpty(tag))
            {
                // The trimmed tag is saved to history and written back into the field before the
                // panel is hidden, the keyboard closed and the search started.
                activity.hotAndHistoryView.saveHistory(tag);
                activity.searchEdit.setText(tag);
                activity.searchPanel.setVisibility(View.INVISIBLE);
                activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
                activity.startSearch(tag);
            }
        }
        // Returns false even after a search, leaving the event to default handling.
        return false;
    }
}
