/*
 * Starts a store search when the keyboard's search action fires. Non-empty text becomes the
 * activity's storeName and is saved to store history; the field is then emptied, the keyboard
 * hidden, and the results cleared and reloaded from page 0 through loadStores.
 */
package com.renretec.manicure.ui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.renretec.manicure.R;
import com.renretec.manicure.storage.SearchType;
import com.renretec.manicure.util.InputMethodHelper;
import com.renretec.manicure.util.NavUtils;

class SearchStoreEditorListener implements OnEditorActionListener {
    
    final SearchStoreActivity activity;
    
    SearchStoreEditorListener(SearchStoreActivity context){
        this.activity = context;
    }
    
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            // storeName is taken untrimmed, so only a zero-length field shows the hint toast.
            activity.storeName = activity.searchEdit.getText().toString();
            if(TextUtils.isEmpty(activity.storeName)) {
                NavUtils.showToast(activity, activity.getString(R.string.hint_input_title));
            }
            else {
                activity.suggestionList.setVisibility(View.GONE);
                activity.storeManager.save(activity.storeName, SearchType.store);
                activity.pageIndex = 0;
                // The field is emptied only after storeName is kept, so the search still runs on
                // the typed name.
                activity.searchEdit.setText("");
                InputMethodHelper.getInstance(activity).hideKeyboard(v);
                activity.progressView.showLoading();
                activity.resultAdapter.clearItems();
                activity.loadStores();
            }
        }
        return false;
    }
}
