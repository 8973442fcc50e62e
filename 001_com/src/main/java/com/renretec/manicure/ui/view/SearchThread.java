package com.renretec.manicure.ui.view;

/**
 * Thread that runs the supplied task. The view reference is stored with it.
 */
class SearchThread extends Thread {
	final CustomSearchHotAndHistoryView view;

	SearchThread(CustomSearchHotAndHistoryView cushhview, Runnable runnable) {
		super(runnable);

		this.view = cushhview;
	}
}
