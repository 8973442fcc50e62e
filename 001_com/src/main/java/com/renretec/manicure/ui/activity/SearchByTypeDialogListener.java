package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.SearchType;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

/**
 * Confirms clearing search history. Only the history of the current search type is cleared.
 */
class SearchByTypeDialogListener implements ConfirmDialogListener {
    final SearchByTypeActivity activity;
    final ConfirmDialog dialog;
    
    SearchByTypeDialogListener(SearchByTypeActivity activity, ConfirmDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onConfirm() {
        dialog.dismiss();
        switch(activity.searchType) {
        case post:
            activity.searchHistory.clearHistory(SearchType.post);
            // Refresh the matching fragment so the emptied history shows at once.
            activity.postFragment.refresh();
            break;
        case user:
            activity.searchHistory.clearHistory(SearchType.user);
            activity.userFragment.refresh();
            break;
        }
    }

    @Override
    public void onCancel() {
        
    }
}
