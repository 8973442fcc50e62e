/*
 * Relays a view's action callback to the news fragment by calling its onRefresh method.
 */
package com.renretec.manicure.ui.fragment;

import com.renretec.manicure.ui.view.ActionCallback;

class NewsRefreshListener implements ActionCallback {
	
	final NewsFragment owner;
	
	NewsRefreshListener(NewsFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onAction() {
		owner.onRefresh();
	}
	
}
