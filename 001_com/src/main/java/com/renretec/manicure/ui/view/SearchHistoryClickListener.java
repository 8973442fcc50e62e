/*
 * Records the text of a tapped history entry in search history, then notifies the owner's optional
 * history listener.
 */
package com.renretec.manicure.ui.view;

import android.view.View;
import android.widget.TextView;

class SearchHistoryClickListener implements View.OnClickListener {

	final CustomSearchHotAndHistoryView searchView;

	SearchHistoryClickListener(CustomSearchHotAndHistoryView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onClick(View view) {
		String s = null;
		// If the view is not a TextView, the cast throws and the exception is swallowed. s then
		// stays null and the tap is ignored.
		try {
			s = ((TextView) view).getText().toString();
		} catch (Exception exception) {
		}
		if (s != null) {
			searchView.saveHistory(s);
			if (searchView.historyOnItemClickListener != null)
				searchView.historyOnItemClickListener.onClick(view);
		}
	}
}
