/*
 * Runs a search when the keyboard's search action fires in the search-by-type screen. Non-empty
 * input is saved to history under the current search type and passed in a bundle to the post or
 * user result screen; empty input only shows a hint toast.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.renretec.manicure.R;
import com.renretec.manicure.util.NavUtils;

class SearchByTypeEditorListener implements OnEditorActionListener {
    
    final SearchByTypeActivity activity;
    SearchByTypeEditorListener(SearchByTypeActivity context){
        this.activity = context;
    }
    
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchString = activity.searchInput.getText().toString() ;
            if(!TextUtils.isEmpty(searchString)) {
                // The text is used untrimmed, so input of only spaces passes the isEmpty check and
                // is saved and searched.
                activity.searchHistoryDao.save(searchString, activity.searchType);
                Bundle bundle = new Bundle();
                bundle.putString("bundle_search_tags", searchString);
                switch(activity.searchType) {
                    case post:
                        // Post results start for a result with request code 229, while user
                        // results start without one.
                        NavUtils.startActivityForResultWithBundle(activity, SearchPostResultActivity.class
                                , 229, bundle);
                        break;
                    case user:
                        NavUtils.startActivityWithBundle(activity, SearchUserResultActivity.class, bundle);
                        break;
                }
            }
            else {
                NavUtils.showToast((Activity)activity, activity.getString(R.string.hint_input_title));
            }
        }
        // Returning false lets the widget's default handling of the action run too.
        return false;
    }
}
