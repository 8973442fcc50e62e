/*
 * Answers the clear-history confirmation dialog for a CustomSearchHotAndHistoryView.
 */
package com.renretec.manicure.ui.view;

import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

class SearchDialogCallback implements ConfirmDialogListener {

	final CustomSearchHotAndHistoryView searchView;
	final ConfirmDialog dialog;

	SearchDialogCallback(CustomSearchHotAndHistoryView searchView,
			ConfirmDialog confirmdialog) {
		this.searchView = searchView;
		dialog = confirmdialog;
	}

	@Override
	public void onConfirm() {
		// History is cleared first, then the dialog is dismissed.
		searchView.clearHistory();
		dialog.dismiss();
	}

	@Override
	public void onCancel() {
	}
}
