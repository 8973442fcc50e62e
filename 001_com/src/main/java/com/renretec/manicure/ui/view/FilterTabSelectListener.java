/*
 * Click handler for a filter tab that marks only the clicked tab as selected. It makes visible
 * only the grids whose tag matches the tab's tag.
 */
package com.renretec.manicure.ui.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

class FilterTabSelectListener implements View.OnClickListener {
	final FilterView filterView;

	FilterTabSelectListener(FilterView filterView) {
		this.filterView = filterView;
	}

	@Override
	public void onClick(View v) {
		String selectedTag = (String) v.getTag();
		// A click on the tab that is already selected changes nothing.
		if (!v.isSelected()) {
			// Tabs and grids are walked separately, so their counts may differ. Grids are
			// matched to the tab by tag.
			for (int i = 0; i < filterView.tagContainer.getChildCount(); ++i) {
				View tab = filterView.tagContainer.getChildAt(i);
				tab.setSelected(v.equals(tab));
			}
			for (int i = 0; i < filterView.gridContainer.getChildCount(); ++i) {
				GridView tagGrid = (GridView) filterView.gridContainer
						.getChildAt(i);
				String tagString = (String) tagGrid.getTag();
				// An empty or missing tab tag hides every grid. Every child of the grid container
				// must be a GridView, with a String or null tag.
				if (TextUtils.isEmpty(selectedTag)
						|| !selectedTag.equals(tagString)) {
					tagGrid.setVisibility(View.GONE);
				} else {
					tagGrid.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
