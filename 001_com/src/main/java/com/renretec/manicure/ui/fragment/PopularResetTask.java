/*
 * Runnable that rewinds the popular fragment to page 0, then reloads its data.
 */
package com.renretec.manicure.ui.fragment;

class PopularResetTask implements Runnable {
	
	final PopularFragment owner;
	
	PopularResetTask(PopularFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		owner.page = 0;
		owner.loadData();
	}

}
