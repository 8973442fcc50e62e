/*
 * Drives paging of the followed-shops list: a top pull resets the page to 0 and loads, a bottom
 * pull loads the next page, and a finished refresh shows the stored refresh time.
 */
package com.renretec.manicure.ui.fragment;

import com.renretec.manicure.storage.RefreshTimePrefs;
import com.renretec.manicure.ui.view.RefreshStateListener;

class ShopFollowsListListener implements RefreshStateListener {
	
	final ShopFollowsFragment owner;
	
	ShopFollowsListListener(ShopFollowsFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onPullStart() {
		owner.pageId = 0;
		owner.loadFollowList();
	}

	@Override
	public void onPullEnd() {
		owner.loadFollowList();
	}
	
	@Override
	public void onRefreshFinished() {
		owner.listView.setHeaderText(
				RefreshTimePrefs.getRefreshTimeText(owner.getActivity(), ShopFollowsFragment.TAG), true);
	}
	
}
