/*
 * Runs a search in DoManicureSearchActivity when the keyboard's search action fires with non-blank
 * text. The trimmed keyword is saved to history under the type that matches searchType and set on
 * the activity. The search is then reset and the keyboard closed.
 */
package com.renretec.manicure.ui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renretec.manicure.storage.SearchHistoryDao;
import com.renretec.manicure.storage.SearchType;

class DoManicureSearchEditorActionListener
    implements TextView.OnEditorActionListener
{

    final DoManicureSearchActivity activity;

    DoManicureSearchEditorActionListener(DoManicureSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        if(actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            String key = activity.searchEdit.getEditableText().toString().trim();
            if(!TextUtils.isEmpty(key))
            {
                // History is saved only for "domanicure" and "grouppurchase"; any other searchType
                // still searches but saves nothing.
                if("domanicure".equals(activity.searchType))
                    SearchHistoryDao.getInstance(activity).save(key, SearchType.domanicure);
                else
                if("grouppurchase".equals(activity.searchType))
                    SearchHistoryDao.getInstance(activity).save(key, SearchType.grouppurchase);
                activity.keyword = key;
                activity.resetSearch(true);
                activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
            }
        }
        // False is returned in every case, so the action also goes to the default handling.
        return false;
    }
}
