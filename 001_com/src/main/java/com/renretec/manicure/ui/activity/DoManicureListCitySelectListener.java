/*
 * Applies a chosen sort option. The index picks an entry from sortOptions, which is shown on the
 * sort tab before goods refresh; indexes at or past the array length are ignored.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ParamSelectListener;

class DoManicureListCitySelectListener implements
		ParamSelectListener {
	
	final DoManicureListActivity activity;


	DoManicureListCitySelectListener(DoManicureListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onParamSelected(int index) {
		if (index < activity.sortOptions.length) {
			activity.sortOrder = activity.sortOptions[index];
			activity.sortTab.setText(activity.sortOrder);
			activity.refreshGoods(true);
			activity.sortTab.setSelected(true);
		}
	}
}
