/*
 * Dismissal step of DialogProgressTask: it stops observing the host activity, then dismisses the
 * progress dialog only while the dialog still has a window.
 */
package com.renretec.manicure.ui.activity;

class DialogProgressDismissTask implements Runnable {
	
	final DialogProgressTask outer;

	DialogProgressDismissTask(DialogProgressTask dialogProgressTask) {
		outer = dialogProgressTask;
	}

	@Override
	public void run() {
		outer.taskHost.removeObserver(this.outer);
		if (outer.progressDialog.getWindow() == null) {
			return;
		}
		outer.progressDialog.dismiss();
		return;
	}
}
