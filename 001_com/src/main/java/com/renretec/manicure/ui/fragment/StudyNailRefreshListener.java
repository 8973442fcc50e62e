/*
 * Relays a view's action callback to the study-nail fragment by calling its onPullStart handler.
 */
package com.renretec.manicure.ui.fragment;

import com.renretec.manicure.ui.view.ActionCallback;

class StudyNailRefreshListener implements ActionCallback {
	
	final StudyNailFragment owner;
	
	StudyNailRefreshListener(StudyNailFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public void onAction() {
		owner.onPullStart();
	}
	
}
