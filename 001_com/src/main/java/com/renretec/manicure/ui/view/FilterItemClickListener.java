/*
 * Forwards each item click in the filter grid to the adapter's toggleSelection with the clicked
 * position. The adapter then decides the new selection.
 */
package com.renretec.manicure.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.ui.adapter.TagSelectAdapter;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
	final TagSelectAdapter adapter;

	FilterItemClickListener(TagSelectAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		adapter.toggleSelection(position);
	}
}
