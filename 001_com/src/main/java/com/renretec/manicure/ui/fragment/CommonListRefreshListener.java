/*
 * Forwards a view's action callback to the owning common-list fragment by calling its onPullStart
 * handler.
 */
package com.renretec.manicure.ui.fragment;

import com.renretec.manicure.ui.view.ActionCallback;

class CommonListRefreshListener implements ActionCallback {
	final BaseCommonListFragment owner;
	
	CommonListRefreshListener(BaseCommonListFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public void onAction() {
		owner.onPullStart();
	}
}
