/*
 * Forwards each refresh action to onPullStart of the user search result activity; it keeps no
 * state of its own.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ActionCallback;

class SearchUserRefreshListener implements ActionCallback {
    
    final SearchUserResultActivity activity;
    SearchUserRefreshListener(SearchUserResultActivity context){
        this.activity = context;
    }
    
    @Override
    public void onAction() {
        activity.onPullStart();
    }
}
