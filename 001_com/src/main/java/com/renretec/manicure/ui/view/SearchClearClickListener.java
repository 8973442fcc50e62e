/*
 * Handles the clear-history button: it first notifies the owner's optional outer listener, then
 * opens the confirmation dialog.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {

	final CustomSearchHotAndHistoryView searchView;

	SearchClearClickListener(CustomSearchHotAndHistoryView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onClick(View view) {
		if (searchView.clearHistoryOnClickListener != null)
			searchView.clearHistoryOnClickListener.onClick(view);
		// The dialog opens whether or not an outer listener is set.
		searchView.showClearHistoryDialog();
	}
}
