/*
 * Share handler for the order list dialog. It shares the captured title, content and url through
 * shareOrder with the channel key pengyouquan, then dismisses the activity's dialog.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class MomentsShareClickListener implements View.OnClickListener {
	
	final OrderListActivity activity;
	final String title;
	final String content;
	final String url;
	
	MomentsShareClickListener(OrderListActivity activity, String title, String content, String url) {
		this.activity = activity;
		this.title = title;
		this.content = content;
		this.url = url;
	}
	
	@Override
	public void onClick(View v) {
		activity.shareOrder("pengyouquan", title, content, url);
		activity.dialog.dismiss();
	}

}
