/*
 * Reruns a store search for a tapped history entry: the suggestion list is hidden, the entry
 * becomes storeName, the keyboard is hidden, and results are cleared and loaded from page 0.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.renretec.manicure.util.InputMethodHelper;

class SearchStoreItemClickListener implements OnItemClickListener {
    final SearchStoreActivity activity;
    SearchStoreItemClickListener(SearchStoreActivity context){
        this.activity = context;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        activity.suggestionList.setVisibility(View.GONE);
        // The click position indexes storeHistory directly, so the rows must line up one to one
        // with that list.
        activity.storeName = activity.storeHistory.get(position);
        activity.pageIndex = 0;
        activity.searchEdit.setText("");
        InputMethodHelper.getInstance(activity).hideKeyboard(view);
        activity.progressView.showLoading();
        activity.resultAdapter.clearItems();
        activity.loadStores();
    }
}
