/*
 * Opens the post search results for the hot word tapped in SearchActivity2's grid.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.util.NavUtils;

/** A hot word of SearchActivity2's grid searches the posts for it. */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity2 activity;

	SearchItemClickListener(SearchActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The word is read from the activity's mAdapter, not from parent, and cast to String. It
		// travels as filter_keywords in the bundle given to SearchPostResultActivity.
		bundle.putString("filter_keywords", (String) activity.mAdapter.getItem(position));
		NavUtils.startActivityWithBundle(activity, SearchPostResultActivity.class, bundle);
	}
}
