/*
 * Runs on the UI thread. Only for a non-empty history list, it schedules ShowSearchListRunnable on
 * the shared delay handler 50 ms later.
 */
package com.renretec.manicure.ui.view;

import java.util.ArrayList;

class PostSearchListTask implements Runnable {
	final LoadSearchListTask parent;
	final ArrayList list;

	PostSearchListTask(LoadSearchListTask parent, ArrayList list) {
		this.parent = parent;
		this.list = list;
	}

	@Override
	public void run() {
		if (list.size() > 0) {
			CustomSearchHotAndHistoryView.delayHandler.postDelayed(new ShowSearchListRunnable(this), 50);
		}
	}
}
