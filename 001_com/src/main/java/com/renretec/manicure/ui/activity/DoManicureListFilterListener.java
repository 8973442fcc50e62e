/*
 * Keeps the filter tab and keyword in step with DoManicureListActivity's drop-down filter. On hide
 * the tab label resets. On show the label gains a count, the filter's text is appended to the
 * search keyword, and goods refresh.
 */
package com.renretec.manicure.ui.activity;

import android.text.TextUtils;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.view.DropDownFilterListener;

class DoManicureListFilterListener implements
		DropDownFilterListener {
	final DoManicureListActivity activity;

	DoManicureListFilterListener(DoManicureListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHidden() {
		activity.filterTab.setText(R.string.filter);
	}

	@Override
	public void onShown() {
		// Example: two selected filter items and one service type give a label of the filter
		// string followed by 3.
		int size = activity.filterView.getFilterView().getSelectSize() + activity.filterView.getServiceTypeCount();
		if (size > 0) {
			activity.filterTab.setText((new StringBuilder())
					.append(activity.getString(R.string.filter)).append(size).toString());
		} else {
			activity.filterTab.setText(R.string.filter);
		}
		
		String filterItemName = activity.filterView.getFilterView().getContentString();
		
		if(!TextUtils.isEmpty(filterItemName)){
	       activity.initialKeyword= (activity.searchKeyword + " " + filterItemName).trim();
		}else{
			activity.initialKeyword= activity.searchKeyword;
		}
		
		activity.refreshGoods(true);
	}
}
