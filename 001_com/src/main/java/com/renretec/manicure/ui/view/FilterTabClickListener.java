package com.renretec.manicure.ui.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

class FilterTabClickListener implements View.OnClickListener {
	final FilterView filterView;

	FilterTabClickListener(FilterView filterView) {
		this.filterView = filterView;
	}

	@Override
	public void onClick(View v) {
		String selectedTag = (String) v.getTag();
		// Tapping the already-selected tab does nothing.
		if (!v.isSelected()) {
			// Tab i and grid i must be at the same index. tagContainer needs at least as many
			// children as gridContainer.
			for (int i = 0; i < filterView.gridContainer.getChildCount(); ++i) {
				View tab = filterView.tagContainer.getChildAt(i);
				tab.setSelected(v.equals(tab));
				GridView tagGrid = (GridView) filterView.gridContainer
						.getChildAt(i);
				String tagString = (String) tagGrid.getTag();
				// Only the grid whose tag equals the tab's tag stays visible. An empty tab tag
				// hides every grid.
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
