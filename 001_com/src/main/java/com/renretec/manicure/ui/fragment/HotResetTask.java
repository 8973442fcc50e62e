/*
 * Runnable that rewinds the hot fragment to page 0, then reloads its data.
 */
package com.renretec.manicure.ui.fragment;

class HotResetTask implements Runnable {
	
	final HotFragment owner;
	
	HotResetTask(HotFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		owner.pageIndex = 0;
		owner.loadData();
	}
	
}
