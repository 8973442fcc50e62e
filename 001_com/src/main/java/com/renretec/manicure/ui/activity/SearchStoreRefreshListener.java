/*
 * Forwards each refresh action to loadStores of the store search activity; it keeps no state of
 * its own.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

class SearchStoreRefreshListener implements ActionCallback {
    
    final SearchStoreActivity activity;
    SearchStoreRefreshListener(SearchStoreActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onAction() {
        activity.loadStores();
    }
}
