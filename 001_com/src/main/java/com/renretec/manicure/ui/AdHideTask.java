/*
 * Ends the ad display: unless the ad was clicked, PreparePage3 moves on to the main screen.
 */
package com.renretec.manicure.ui;

class AdHideTask implements Runnable {
	final AdShowTask showTask;

	AdHideTask(AdShowTask showTask) {
		this.showTask = showTask;
	}

	@Override
	public void run() {
		if (!showTask.page.adClicked) {
			showTask.page.gotoMain();
		}
	}
}
