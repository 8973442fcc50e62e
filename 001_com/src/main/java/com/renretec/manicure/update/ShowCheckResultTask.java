/*
 * Runs notifyVersionResult on the handler's thread after a successful parse, keeping the showToast
 * choice.
 */
package com.renretec.manicure.update;

class ShowCheckResultTask implements Runnable {
	final UpdateChecker checker;
	final boolean showToast;

	ShowCheckResultTask(UpdateChecker checker, boolean showToast) {
		this.checker = checker;
		this.showToast = showToast;
	}

	@Override
	public void run() {
		checker.notifyVersionResult(showToast);
	}
}
