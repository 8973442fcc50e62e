/*
 * Click handler on the commit screen that only calls requestSelectTime on the activity.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class OrderSubmitClickListener implements View.OnClickListener {
	
	final OrderCommitActivity activity;
	
	OrderSubmitClickListener(OrderCommitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.requestSelectTime();
	}

}
