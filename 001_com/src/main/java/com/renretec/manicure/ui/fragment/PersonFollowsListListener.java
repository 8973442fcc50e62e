/*
 * Drives paging of the follows list: a top pull resets the page to 0 and loads, a bottom pull
 * loads the next page, and a finished refresh shows the stored refresh time.
 */
package com.renretec.manicure.ui.fragment;

import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.view.RefreshStateListener;

class PersonFollowsListListener implements RefreshStateListener {
	
	final PersonFollowsFragment owner;
	
	PersonFollowsListListener(PersonFollowsFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onPullStart() {
		owner.pageId = 0;
		owner.loadData();
	}
	
	@Override
	public void onPullEnd() {
		owner.loadData();
	}
	
	@Override
	public void onRefreshFinished() {
		owner.listView.setHeaderText(
				RefreshTimePrefs.getRefreshTimeText(owner.getActivity(), PersonFollowsFragment.TAG), true);
	}
	
}
