/*
 * Handles the exit view of the forced dialog: since a forced update cannot be skipped, it closes
 * the dialog and kills the app's process.
 */
package com.renretec.manicure.update;

import android.os.Process;
import android.view.View;

class ExitClickListener implements View.OnClickListener {
	final UpdateChecker checker;

	ExitClickListener(UpdateChecker checker) {
		this.checker = checker;
	}

	@Override
	public void onClick(View v) {
		checker.progressDialog.dismiss();
		Process.killProcess(Process.myPid());
	}
}
