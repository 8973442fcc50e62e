/*
 * Handles the confirm dialog that clears search history for the tab now shown in the
 * search-by-type screen. Confirming dismisses the dialog, deletes stored history of the activity's
 * current search type and empties that tab's adapter; cancelling does nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.SearchType;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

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
        // Only post and user are handled here; any other search type just dismisses the dialog.
        switch(activity.searchType) {
        case post:
            activity.searchHistoryDao.clearByType(SearchType.post);
            // Empty the matching list so the emptied history shows at once.
            activity.postAdapter.clearItems();
            break;
        case user:
            activity.searchHistoryDao.clearByType(SearchType.user);
            activity.userAdapter.clearItems();
            break;
        }
    }

    @Override
    public void onCancel() {
        
    }
}
