/*
 * Confirm callbacks for clearing the post search history: confirming dismisses the dialog, deletes
 * every stored beauty_post entry and empties the adapter.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.storage.SearchType;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

class BeautyPostSearchDialogListener implements ConfirmDialogListener
{
    final BeautyPostSearchActivity activity;
    final ConfirmDialog            dialog;

    BeautyPostSearchDialogListener(BeautyPostSearchActivity activity, ConfirmDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm()
    {
        dialog.dismiss();
        activity.searchHistoryDao.clearByType(SearchType.beauty_post);
        activity.adapter.clearItems();
    }

    /**
     * Cancel leaves the stored history as it is.
     */
    @Override
    public void onCancel()
    {

    }
}
