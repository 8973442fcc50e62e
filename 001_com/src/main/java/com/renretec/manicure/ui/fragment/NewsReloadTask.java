/*
 * Runnable that rewinds the news fragment to page 0, then reloads its data.
 */
package com.renretec.manicure.ui.fragment;

class NewsReloadTask implements Runnable {
	
	final NewsFragment owner;
	
	NewsReloadTask(NewsFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		owner.pageIndex = 0;
		owner.loadData();
	}

}
