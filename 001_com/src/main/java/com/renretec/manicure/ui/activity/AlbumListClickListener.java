/*
 * Click handler that passes every click on its view to showLoadingDialog2 on the album activity.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class AlbumListClickListener implements View.OnClickListener {

	final AlbumListActivity activity;
	
	AlbumListClickListener(AlbumListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		this.activity.showLoadingDialog2();
	}
}
