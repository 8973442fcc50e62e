/*
 * Pull action callback that calls onPullStart on the album list activity each time the action
 * fires.
 */
package com.renretec.manicure.ui.activity;

class AlbumListRefreshListener implements com.renretec.manicure.ui.view.ActionCallback {

	final AlbumListActivity activity;
	
	AlbumListRefreshListener(AlbumListActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onAction() {
		this.activity.onPullStart();
	}
}
