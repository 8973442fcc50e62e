/*
 * Relays a view's action callback to the hot fragment by calling its onRefresh method.
 */
package com.renretec.manicure.ui.fragment;

import com.renretec.manicure.ui.view.ActionCallback;

class HotRefreshListener implements ActionCallback {
	
	final HotFragment owner;
	
	HotRefreshListener(HotFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onAction() {
		owner.onRefresh();
	}
	
}
