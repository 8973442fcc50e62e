/*
 * Relays a view's action callback to the red-envelope list fragment by calling its onPullStart
 * handler.
 */
package com.renretec.manicure.ui.fragment;

import com.renretec.manicure.ui.view.ActionCallback;

class RedEnvelopRefreshListener implements ActionCallback {
	
	final MyRedEnvelopListFragment owner;
	
	RedEnvelopRefreshListener(MyRedEnvelopListFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onAction() {
		owner.onPullStart();
	}
	
}
