/*
 * Relays a view's action callback to the waterfall list fragment by calling its onRefresh method.
 */
package com.renretec.manicure.ui.fragment;

import com.renretec.manicure.ui.view.ActionCallback;

class WaterfallRefreshListener implements ActionCallback {
	
	final BaseWaterFallListFragment owner;
	
	WaterfallRefreshListener(BaseWaterFallListFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public void onAction() {
		owner.onRefresh();
	}	
	
}
