/*
 * Records the text of a tapped hot word in search history, then notifies the owner's optional
 * hot-word listener.
 */
package com.renretec.manicure.ui.view;

import android.view.View;
import android.widget.TextView;

class SearchHotClickListener implements View.OnClickListener {

	final CustomSearchHotAndHistoryView searchView;

	SearchHotClickListener(CustomSearchHotAndHistoryView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onClick(View view) {
		String s = null;
		try {
			s = ((TextView) view).getText().toString();
		} catch (Exception exception) {
		}
		// A null s means the cast or getText failed, so nothing is saved and no listener is
		// called.
		if (s != null) {
			searchView.saveHistory(s);
			if (searchView.hotOnItemClickListener != null)
				searchView.hotOnItemClickListener.onClick(view);
		}
	}
}
