/*
 * Relays a view's action callback to the popular fragment by calling its onRefresh method.
 */
package com.renretec.manicure.ui.fragment;

import com.renretec.manicure.ui.view.ActionCallback;

class PopularRefreshListener implements ActionCallback {
	
	final PopularFragment owner;
	
	PopularRefreshListener(PopularFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onAction() {
		owner.onRefresh();
	}
	
}
