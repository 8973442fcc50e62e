/*
 * Stores the other-person center activity for a RefreshListener but defines no methods in its
 * body.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.RefreshListener;

class WaterfallListener implements RefreshListener {
	
	final OtherPersonCenterActivity activity;
	
	WaterfallListener(OtherPersonCenterActivity activity) {
		this.activity = activity;
	}
}
