/*
 * Tab handler on the other-person center that switches the list to posts and reloads them from the
 * first page.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class ShowListTabClickListener implements View.OnClickListener {
	
	final OtherPersonCenterActivity activity;
	
	ShowListTabClickListener(OtherPersonCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.headerView.hideEmpty();
		activity.headerView.showFirstNavTab();
		// pageMode 1 and pageIndex 0 are set before loading, so loadPostList starts at page 0.
		// Pull-to-load stays off while that load runs.
		activity.pageMode = 1;
		activity.pageIndex = 0;
		activity.waterfallListView.setPullLoadEnable(false);
		activity.waterfallListView.setAdapter(activity.postAdapter);
		activity.loadPostList(activity.pageIndex);
	}

}
