/*
 * Relays a view's action callback to the fans fragment, which handles it by calling reload.
 */
package com.renretec.manicure.ui.fragment;

import com.renretec.manicure.ui.view.ActionCallback;

class PersonFansRefreshListener implements ActionCallback {
	
	final PersonFansFragment owner;
	
	PersonFansRefreshListener(PersonFansFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onAction() {
		owner.reload();
	}
	
}
