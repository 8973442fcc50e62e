/*
 * Starts a post search from BeautyPostSearchActivity's text field when the keyboard's search
 * action fires, saving the keyword to beauty_post history first.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.storage.SearchType;
import com.renretec.manicure.util.NavUtils;

class BeautyPostSearchEditorActionListener implements TextView.OnEditorActionListener
{
    final BeautyPostSearchActivity activity;

    BeautyPostSearchEditorActionListener(BeautyPostSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            String keyword = activity.editText.getText().toString();
            // The text is not trimmed, so a keyword made of spaces still counts as non-empty; only
            // a truly empty field shows the error toast.
            if (!TextUtils.isEmpty(keyword))
            {
                activity.searchHistoryDao.save(keyword, SearchType.beauty_post);
                Bundle args = new Bundle();
                args.putString("filter_keywords", keyword);
                // The keyword reaches SearchPostResultActivity as filter_keywords, started for a
                // result with request code 229.
                NavUtils.startActivityForResultWithBundle(activity, SearchPostResultActivity.class, 229, args);
            }
            else
                NavUtils.showToast(activity, activity.getString(R.string.text_err_tip_98));
        }
        // false lets default editor action handling run as well.
        return false;
    }
}
