/*
 * Handles the confirm dialog for clearing store search history; confirming clears it, while
 * cancelling leaves the history, the list and the suggestions as they are.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

import com.renretec.manicure.storage.SearchType;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

class SearchStoreDialogListener implements ConfirmDialogListener {
    /**
     * The click listener that opened the dialog, kept so the store search activity is reached as
     * parent.activity.
     */
    final SearchStoreClickListener parent;    
    /**
     * The dialog this listener answers, held so that confirming can dismiss it.
     */
    final ConfirmDialog dialog;
    
    SearchStoreDialogListener(SearchStoreClickListener parent, ConfirmDialog dialog){
        this.parent = parent;
        this.dialog = dialog;
    }
    
    @Override
    public void onConfirm() {
        dialog.dismiss();
        // Only store-type history is cleared. Then the history list is emptied and the
        // suggestion list hidden.
        parent.activity.storeManager.clearByType(SearchType.store);
        parent.activity.storeAdapter.clearItems();
        parent.activity.suggestionList.setVisibility(View.GONE);
    }

    @Override
    public void onCancel() {
        
    }
}
