/*
 * Applies a chosen area. The index picks an entry from cityAreas, which is shown on the area tab
 * before goods refresh; indexes at or past the array length are ignored.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.ParamSelectListener;

class DoManicureListNameSelectListener implements
		ParamSelectListener {
	final DoManicureListActivity activity;
	
	DoManicureListNameSelectListener(DoManicureListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onParamSelected(int index) {
		if (index < activity.cityAreas.length) {
			activity.area = activity.cityAreas[index];
			activity.areaTab.setText(activity.area);
			activity.refreshGoods(true);
			activity.areaTab.setSelected(true);
		}
	}
}
