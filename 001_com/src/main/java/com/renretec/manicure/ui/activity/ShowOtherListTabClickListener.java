/*
 * Tab handler on the other-person center that switches the list to collects.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class ShowOtherListTabClickListener implements View.OnClickListener {
	
	final OtherPersonCenterActivity activity;
	
	ShowOtherListTabClickListener(OtherPersonCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.headerView.hideEmpty();
		activity.headerView.showSecondNavTab();
		// pageMode 0 and the profile adapter are set before loadCollects. Pull-to-load is turned
		// off, and pageIndex is left as it was.
		activity.pageMode = 0;
		activity.waterfallListView.setPullLoadEnable(false);
		activity.waterfallListView.setAdapter(activity.profileInfoAdapter);
		activity.loadCollects();
	}

}
